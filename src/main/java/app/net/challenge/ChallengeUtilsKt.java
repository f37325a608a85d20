package app.net.challenge;

import c.f.d.t;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import threeds.message.Callback;
import threeds.message.ErrorMessage;
import app.net.http.SessionCache;
import app.sdk.util.StatusMsg;

import java.util.Map;

public final class ChallengeUtilsKt {
    
    /**
     * Combine url paths together
     */
    public static final String joinUrl(String host, String apiUri) {
        if (f.d0.d_2.a(host, "/", false, 2, null)) {
            host = f.d0.d_2.a(host, "/", null, 2, null);
        }
        if (f.d0.d_2.b(apiUri, "/", false, 2, null)) {
            // substring(1) drops a single character, so a second leading slash remains.
            apiUri = apiUri.substring(1);
        }
        return host + "/" + apiUri;
    }
    
    /**
     * Check that the string holds a JSON map, reporting a decode failure otherwise
     * @param authCallbacks callbacks held in the {@link SessionCache}
     * @return true if the json represents a Map; false otherwise
     */
    public static final boolean validateJsonMapWithCallback(String $this$validateJsonMapWithCallback, SessionCache authCallbacks) {
        boolean valid = false;
        try {
            // Gson returns null for a null string. That fails the Map check and is reported like
            // malformed JSON.
            Object parsed = new Gson()
                    .fromJson($this$validateJsonMapWithCallback, new TypeToken<Map<String, ? extends Object>>() {}.getType());
            if (!(parsed instanceof Map)) {
                Callback<ErrorMessage> errorCallback = authCallbacks.getErrorCallbacks().getErrorCallback();
                errorCallback.call(ChallengeController.companion.fromStatus(StatusMsg.JSON_DECODE_FAILURE, null));
            } else {
                valid = true;
            }
        } catch (t e) {
            Callback<ErrorMessage> errorCallback = authCallbacks.getErrorCallbacks().getErrorCallback();
            errorCallback.call(ChallengeController.companion.fromStatus(StatusMsg.JSON_DECODE_FAILURE, null));
        }
        return valid;
    }
}
