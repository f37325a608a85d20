package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;
import com.privador.android.sdk.customization.InputStyle;

/**
 * Captures the generic type InputStyle so Gson can use it.
 */
final class InputStyleTypeToken extends TypeToken<InputStyle> {

}
