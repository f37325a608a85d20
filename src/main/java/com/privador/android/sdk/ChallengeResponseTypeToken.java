/*
 * Captures ChallengeResponse as a Gson TypeToken for places that need its Type.
 */
package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;

class ChallengeResponseTypeToken extends TypeToken<ChallengeResponse> {

    ChallengeResponseTypeToken(AcsResponse.ResponseDeserializer responseDeserializer) {
    }
}
