package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;

import app.auth.message.ToolbarCustomization;

/**
 * Captures the generic type ToolbarCustomization so Gson can use it.
 */
final class ToolbarCustomizationTypeToken extends TypeToken<ToolbarCustomization> {

}
