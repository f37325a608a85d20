/*
 * Base for option-driven rules. A subclass names its supported ConstraintKeys, and runValidation
 * reports any other option key unless the rule was built with the flag off. filterKeys trims an
 * option map to chosen keys before the map reaches a rule.
 */
package app.validation.rule;

import app.validation.ValidationResult;
import app.validation.constraint.ConstraintKey;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rule for validating sets of arguments.
 */
public abstract class BaseRule {
    // When false, unknown option keys are not reported.
    private final boolean enabled;

    protected BaseRule(final String configurationCode) {
        // The one-argument form turns the unknown-key check on.
        this(configurationCode, true);
    }

    protected BaseRule(final String configurationCode, final boolean defaultConfig) {
        enabled = defaultConfig;
    }

    protected abstract ConstraintKey[] supportedKeys();

    // Reports every option key that is not among the supported keys.
    public static ValidationResult checkUnknownKeys(
            final String fieldName,
            Map<ConstraintKey, Object> options,
            ConstraintKey[] supported) {
        final ValidationResult result = new ValidationResult();
        // A null supported list or null options yields an empty, valid result.
        if (supported != null && options != null) {
            final List<ConstraintKey> constraints = Arrays.asList(supported);
            for (ConstraintKey ck : options.keySet()) {
                if (!(constraints.contains(ck))) {
                    // Each unknown key gives one entry carrying that key and ARGUMENT_KEY. For
                    // example, options {MIN, LENGTH} checked against LengthRule's keys give one
                    // entry, for MIN.
                    result.addError(fieldName, ck, ConstraintKey.ARGUMENT_KEY);
                }
            }
        }
        return result;
    }

    public static Map<ConstraintKey, Object> filterKeys(
            final Map<ConstraintKey, Object> options, final ConstraintKey[] retainKeys) {
        /*
         * Returns a sub-map of options limited to selected keys.
         */
        final Map<ConstraintKey, Object> filtered = new HashMap<>();
        if (retainKeys == null || options == null) {
            // return an empty part
            return filtered;
        }
        for (final ConstraintKey key : retainKeys) {
            // containsKey keeps keys that are mapped to null. The result is a new HashMap, which
            // the caller may change.
            if (options.containsKey(key)) {
                filtered.put(key, options.get(key));
            }
        }
        return filtered;
    }

    protected ValidationResult runValidation(
            final String fieldName, final Map<ConstraintKey, Object> options) {
        if (!enabled) {
            return new ValidationResult();
        }
        return checkUnknownKeys(fieldName, options, supportedKeys());
    }
}
