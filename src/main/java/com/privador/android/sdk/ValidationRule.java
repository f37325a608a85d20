package com.privador.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at run time so rules can be read reflectively from methods.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@interface ValidationRule {

    ReflectedProperty.ValueType valueType() default ReflectedProperty.ValueType.STRING;

    int code() default 8;

    int precision() default -1;

    String key();

    String description();

    // Fallback and placeholder are used when no value is available.
    String fallback() default "NP";

    String placeholder() default "<n/a>";
}
