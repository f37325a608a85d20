/*
 * Gives Gson the full Map<String, Object> type for deserializing JSON objects.
 */
package com.privador.android.sdk;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class DataMapTypeToken extends TypeToken<Map<String, Object>> {}
