package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The deserializer argument is ignored; this only supplies the List<MessageExtension> type.
 */
class MessageExtensionListTypeToken extends TypeToken<List<MessageExtension>> {

    MessageExtensionListTypeToken(ChallengeResponse.ChallengeResponseDeserializer challengeResponseDeserializer) {
    }
}
