package com.privador.android.sdk;

import java.util.Map;

/**
 * Anonymous-subclass type token so the generic Map type survives erasure during deserialization.
 */
class DataMapTypeToken extends c.f.d.z.a_2<Map<String, Object>> {}
