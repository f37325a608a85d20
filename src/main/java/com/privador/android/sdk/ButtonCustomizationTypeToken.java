package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;

import app.auth.message.ButtonCustomization;

/**
 * Captures the generic type ButtonCustomization so Gson can use it.
 */
final class ButtonCustomizationTypeToken extends TypeToken<ButtonCustomization> {

}
