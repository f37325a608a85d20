package app.net.challenge;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import threeds.message.Callback;
import threeds.message.ErrorMessage;
import app.net.http.SessionCache;
import app.sdk.util.SdkError;

import java.util.Map;

import kotlin.text.StringsKt;

public final class ChallengeUtils {
    
    /**
     * Combine url paths together
     */
    public static final String joinUrl(String host, String apiUri) {
        if (StringsKt.endsWith(host, "/", false)) {
            host = StringsKt.substringBeforeLast(host, "/", host);
        }
        if (StringsKt.startsWith(apiUri, "/", false)) {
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
    public static final boolean validateJsonMapWithCallback(String json, SessionCache authCallbacks) {
        boolean valid = false;
        // Only JsonSyntaxException is caught. Any other exception reaches the caller without a
        // callback.
        try {
            // Gson returns null for a null string. That fails the Map check and is reported like
            // malformed JSON.
            Object parsed = new Gson()
                    .fromJson(json, new TypeToken<Map<String, ? extends Object>>() {}.getType());
            // Both failure paths report the same jsonDecodeFailure and return false. Success
            // reports nothing.
            if (!(parsed instanceof Map)) {
                Callback<ErrorMessage> errorCallback = authCallbacks.getHttpHolder().getStatus();
                errorCallback.call(ChallengeController.companion.fromStatus(SdkError.jsonDecodeFailure, null));
            } else {
                valid = true;
            }
        } catch (JsonSyntaxException e) {
            Callback<ErrorMessage> errorCallback = authCallbacks.getHttpHolder().getStatus();
            errorCallback.call(ChallengeController.companion.fromStatus(SdkError.jsonDecodeFailure, null));
        }
        return valid;
    }
}
