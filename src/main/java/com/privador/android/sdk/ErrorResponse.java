package com.privador.android.sdk;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;

/**
 * An Erro message received from the ACS in place of a CRes.
 */
final class ErrorResponse extends AcsResponse {

    @SerializedName("errorCode")
    String errorCode;

    @SerializedName("errorDescription")
    String errorDescription;

    @SerializedName("errorDetail")
    String errorDetail;

    /**
     * Parses with a default Gson, so no adapter registered elsewhere applies to these fields;
     * absent fields stay null.
     */
    static class ErrorResponseDeserializer implements JsonDeserializer<ErrorResponse> {

        @Override
        public ErrorResponse deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) {
            // A fresh Gson avoids re-entering this adapter.
            return new Gson().fromJson(json, ErrorResponse.class);
        }
    }
}
