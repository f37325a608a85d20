/*
 * Captures Map<String, ?> as a runtime generic type so Gson knows what to build.
 */
package app.net.http;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class RequestBodyType extends TypeToken<Map<String, ? extends Object>> {
    RequestBodyType() {
    }
}
