package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;

import app.auth.message.LabelCustomization;

/**
 * Captures the generic type LabelCustomization so Gson can use it.
 */
final class LabelCustomizationTypeToken extends TypeToken<LabelCustomization> {

}
