/*
 * Checks a value's length against LENGTH, MIN_LENGTH and MAX_LENGTH and its text against a FORMAT
 * pattern. Before that, it reports any option keys outside those four. Length checks go through
 * NumericRules, and mergeWithOptions tags their failures with the options map.
 */
package app.validation.rule;

import app.sdk.util.TextUtils;
import app.validation.ValidationResult;
import app.validation.constraint.ConstraintKey;
import app.validation.constraint.NumericRules;

import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

// Validates the length and format of a value's text.
public class LengthRule extends BaseRule {
    /**
     * Rule.check also uses this array to filter a condition's constraints before they reach this
     * rule.
     */
    public static final ConstraintKey[] lengthKeys =
            new ConstraintKey[] {
                    ConstraintKey.LENGTH,
                    ConstraintKey.MIN_LENGTH,
                    ConstraintKey.MAX_LENGTH,
                    ConstraintKey.FORMAT
            };

    public LengthRule(final String configurationCode) {
        super(configurationCode);
    }

    @Override
    protected ConstraintKey[] supportedKeys() {
        return lengthKeys;
    }

    public ValidationResult validate(
            final Map<ConstraintKey, Object> options, final String fieldName, final Object value) {
        final ValidationResult v = new ValidationResult();
        final ValidationResult cr = runValidation(fieldName, options);
        v.merge(cr);
        final CharSequence s = TextUtils.asCharSequence(value);
        // When the value has no text form, the length is null, so the numeric checks below add no
        // length errors. A list or map is as long as its number of entries.
        final Integer l = value instanceof Collection ? Integer.valueOf(((Collection<?>) value).size())
                : value instanceof Map ? Integer.valueOf(((Map<?, ?>) value).size()) : s == null ? null : s.length();

        // options must not be null here, although runValidation accepts null.
        if (options.containsKey(ConstraintKey.LENGTH)) {
            final Object val = options.get(ConstraintKey.LENGTH);
            // Example: the text "abc" has 3 characters, which differ from a LENGTH of 4 and add a
            // LENGTH error carrying the options. A LENGTH value "x" that cannot be parsed adds a
            // FORMAT error instead.
            v.mergeWithOptions(NumericRules.requireEqual(fieldName, l, val, ConstraintKey.LENGTH),
                    options);
        }
        if (options.containsKey(ConstraintKey.MIN_LENGTH)) {
            final Object val = options.get(ConstraintKey.MIN_LENGTH);
            v.mergeWithOptions(
                    NumericRules.requireAtLeast(fieldName, l, val, ConstraintKey.MIN_LENGTH),
                    options);
        }
        if (options.containsKey(ConstraintKey.MAX_LENGTH)) {
            final Object val = options.get(ConstraintKey.MAX_LENGTH);
            v.mergeWithOptions(NumericRules.requireAtMost(fieldName, l, val, ConstraintKey.MAX_LENGTH),
                    options);
        }
        if (s != null && options.containsKey(ConstraintKey.FORMAT)) {
            // Pattern.matches needs the whole text to match: a FORMAT of "[0-9]+" accepts "123"
            // but rejects "12a".
            if (!Pattern.matches(TextUtils.toText(options.get(ConstraintKey.FORMAT)), TextUtils.toText(s))) {
                // Here the options map itself becomes the entry's options, while length errors
                // receive a copy of its values.
                v.addError(fieldName, options, ConstraintKey.FORMAT);
            }
        }
        return v;
    }
}
