/*
 * Captures Map<String, Object> as a Gson TypeToken Type.
 */
package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, Object>> {

    MapTypeToken(FieldValidator fieldValidator) {
    }
}
