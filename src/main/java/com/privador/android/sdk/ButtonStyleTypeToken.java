package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;

import com.privador.android.sdk.customization.ButtonStyle;

/**
 * Captures the generic type ButtonStyle so Gson can use it.
 */
final class ButtonStyleTypeToken extends TypeToken<ButtonStyle> {

}
