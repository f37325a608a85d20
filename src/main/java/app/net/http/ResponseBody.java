/*
 * Keeps a JSON response string and decodes it into a map with Gson when params are requested.
 */
package app.net.http;

import com.google.gson.Gson;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseBody {
    private final String encodedBody;
    private Map<String, ? extends Object> cachedParams;

    public ResponseBody(String encodedBody, Map<String, String> headers) {
        Intrinsics.checkParameterIsNotNull(encodedBody, "encodedBody");
        Intrinsics.checkParameterIsNotNull(headers, "headers");
        this.encodedBody = encodedBody;
    }

    private Map<String, Object> decode(String encodedBody) {
        Gson gson = new Gson();
        return gson.fromJson(encodedBody, new ResponseBodyType().getType());
    }

    public final Map<String, Object> getParams() {
        Map<String, ? extends Object> cached = this.cachedParams;
        // With cachedParams null the string is decoded on every call, so each call returns a new
        // map and edits to one are not seen by the next.
        return cached != null ? (Map<String, Object>) cached : this.decode(this.encodedBody);
    }
}
