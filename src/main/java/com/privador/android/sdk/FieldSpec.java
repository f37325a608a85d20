package com.privador.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The rules of one message element, read by FieldValidator: whether it must be present, its JSON
 * type, its length range (counted in symbols or in bytes) and a regular expression it must match.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@interface FieldSpec {

    enum Requirement {
        REQUIRED,
        OPTIONAL,
        CONDITIONAL
    }

    enum ValueFormat {
        symbols,
        bytes
    }

    /**
     * An element whose requirement is not set is optional.
     */
    Requirement requirement() default Requirement.OPTIONAL;

    /**
     * With the defaults 0 and Integer.MAX_VALUE, no length limit applies unless one is set.
     */
    int minLength() default 0;

    int maxLength() default Integer.MAX_VALUE;

    FieldType type() default FieldType.STRING;

    /** A regular expression the whole value must match; "" means none. */
    String pattern() default "";

    /**
     * The unit in which minLength and maxLength are counted; symbols unless set.
     */
    ValueFormat valueFormat() default ValueFormat.symbols;
}
