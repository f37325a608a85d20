/*
 * Abstraction over one HTTP exchange: request headers, timeouts and a written body, plus the
 * readable status code, body, error body and response headers.
 */
package app.net.http;

import java.io.IOException;
import java.util.Map;

public interface HttpConnection {
    void setRequestHeaders(Map<String, String> headers);

    void write(byte[] body) throws IOException;

    String read() throws IOException;

    void setReadTimeout(int timeout);

    void setConnectTimeout(int timeout);

    int getResponseCode() throws IOException;

    String getErrorBody() throws IOException;

    Map<String, String> getResponseHeaders();
}
