/*
 * Kinds of value a field spec can declare; MessageExtension uses BOOLEAN and OBJECT.
 */
package com.privador.android.sdk;

enum FieldType {
    STRING,
    NUMBER,
    ARRAY,
    OBJECT,
    BOOLEAN,
    COMPLEX,
    UUID
}
