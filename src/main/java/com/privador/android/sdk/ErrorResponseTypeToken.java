/*
 * Captures ErrorResponse as a Gson TypeToken for places that need its Type.
 */
package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;

class ErrorResponseTypeToken extends TypeToken<ErrorResponse> {

    ErrorResponseTypeToken(AcsResponse.ResponseDeserializer responseDeserializer) {
    }
}
