package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;

import app.auth.message.TextBoxCustomization;

/**
 * Captures the generic type TextBoxCustomization so Gson can use it.
 */
final class TextBoxCustomizationTypeToken extends TypeToken<TextBoxCustomization> {

}
