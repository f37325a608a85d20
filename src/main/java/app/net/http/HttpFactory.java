/*
 * Opens an HttpConnection per URL; ChallengeLauncher passes the request's factory to each
 * ChallengeController.
 */
package app.net.http;

import java.io.IOException;
import java.net.URL;

public interface HttpFactory {
    HttpConnection openConnection(URL url) throws IOException;
}
