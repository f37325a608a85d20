package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;

/**
 * Captures the generic type Response.InputStyle so Gson can use it.
 */
final class ConfigTypeToken extends TypeToken<Response.InputStyle> {

}
