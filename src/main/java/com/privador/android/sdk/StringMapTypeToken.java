/*
 * Named TypeToken for Map<String, String>; the ThreeDsSession argument is not used.
 */
package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String, String>>{

    StringMapTypeToken(ThreeDsSession host) {
    }

}
