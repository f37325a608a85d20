package com.privador.android.sdk;

import java.lang.reflect.Method;

/**
 * One device attribute (C001, A001, ...): its rule, the accessor in DeviceAttributeAccessors that reads it and,
 * once AttributeManager has read it, the value or the reason it is not available.
 */
final class ReflectedProperty {

    /** The kind of value an accessor gives; a failed BOOLEAN read is reported as "0". */
    enum ValueType {
        STRING,
        BOOLEAN
    }

    final String name;

    final ValidationRule rule;

    final Method accessor;

    /**
     * The constructor leaves this null; it stays null until the attribute has been read.
     */
    RestrictionReason reason;

    ReflectedProperty(String name, ValidationRule rule, Method accessor) {
        this.name = name;
        this.rule = rule;
        this.accessor = accessor;
    }

    String getName() {
        return name;
    }

    RestrictionReason getReason() {
        return reason;
    }

    /**
     * The value of an attribute, or the code (device data "DPNA") that says why there is none.
     */
    static final class RestrictionReason {

        enum RestrictionCode {
            NOT_SUPPORTED_BY_PLATFORM_VERSION("RE02"),
            PERMISSION_NOT_GRANTED("RE03");

            private final String code;

            RestrictionCode(String code) {
                this.code = code;
            }
        }

        private final String value;

        private final RestrictionCode code;

        /**
         * A reason with a code has no value; toString gives the code, e.g. "RE03".
         */
        RestrictionReason(RestrictionCode code) {
            this.value = null;
            this.code = code;
        }

        /**
         * A found value with no code; toString gives the value itself.
         */
        RestrictionReason(String value) {
            this.value = value;
            this.code = null;
        }

        boolean isFound() {
            return code == null;
        }

        boolean isAvailable() {
            return code == null;
        }

        String getValue() {
            return value;
        }

        @Override
        public String toString() {
            // Each constructor sets exactly one of value and code, so this never mixes them.
            return code == null ? value : code.code;
        }
    }
}
