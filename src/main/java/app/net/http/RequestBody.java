/*
 * Holds a JSON request as a mutable parameter map plus a header map. It parses the input with Gson
 * and serializes the map again on demand.
 */
package app.net.http;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class RequestBody {
    private String cachedBody;
    private final Map<String, String> headers;

    private Map<String, Object> params;

    public RequestBody(String request) {
        headers = new LinkedHashMap<>();
        params = new LinkedHashMap<>();
        // A null or empty string skips parsing and leaves both maps empty; other input must parse
        // to a non-null map or the check below fails.
        boolean isEmpty = request == null || request.length() == 0;
        if (!isEmpty) {
            Object parsed = new Gson().fromJson(request, new RequestBodyType().getType());
            Intrinsics.checkExpressionValueIsNotNull(parsed, "Gson().fromJson(request,\u2026<String, Any>>() {}.type)");
            this.params = (Map)parsed;
        }

    }

    private String encode(Map<String, ? extends Object> params) {
        return new Gson().toJson(params);
    }

    public final Map<String, Object> getParams() {
        return this.params;
    }


    /**
     * While cachedBody is null the params are serialized anew on each call, so edits made through
     * getParams appear in the result.
     */
    public final String getBody() {
        String cached = this.cachedBody;
        return cached != null ? cached : this.encode(this.params);
    }

    public final Map<String, String> getHeaders() {
        return this.headers;
    }
}
