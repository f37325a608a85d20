/*
 * Runtime generic type token for Map<String, ?>, used by ResponseBody's Gson decoding.
 */
package app.net.http;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class ResponseBodyType extends TypeToken<Map<String, ? extends Object>> {
    ResponseBodyType() {
    }
}
