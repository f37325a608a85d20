package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;
import com.privador.android.sdk.customization.TextStyle;

/**
 * Captures the generic type TextStyle so Gson can use it.
 */
final class TextStyleTypeToken extends TypeToken<TextStyle> {

}
