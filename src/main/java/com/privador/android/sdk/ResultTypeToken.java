package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;

/**
 * Captures the generic type Response.TextStyle so Gson can use it.
 */
final class ResultTypeToken extends TypeToken<Response.TextStyle> {

}
