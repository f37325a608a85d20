package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken2 extends TypeToken<Map<String, String>>{

    /**
     * The host argument is not used.
     */
    MapTypeToken2(ThreeDsSession host) {
    }

}
