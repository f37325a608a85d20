package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;

import org.threeds.sdk.api.data.DataModel;

/**
 * Captures the generic type DataModel so Gson can use it.
 */
final class DataTypeToken extends TypeToken<DataModel> {

}
