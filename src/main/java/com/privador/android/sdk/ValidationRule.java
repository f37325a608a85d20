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

    int minSdkVersion() default 8;

    int maxSdkVersion() default -1;

    String key();

    String description();

    // The permission the attribute needs ("NP" for none); the placeholder is used when no value is
    // available.
    String permission() default "NP";

    String placeholder() default "<n/a>";
}
