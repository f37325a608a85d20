/*
 * Numeric checks over loosely typed values. Each comparison parses both operands with parseDouble
 * and merges any parse errors into a fresh result. It compares only when both operands parsed to a
 * non-null number, so a null operand skips the comparison without an error. The parse methods take
 * a boxed Double, or an Integer for parseInteger, as it is. Anything else is parsed from its text,
 * and bad text becomes a FORMAT error.
 */
package app.validation.constraint;

import app.sdk.util.TextUtils;
import app.validation.ValidationResult;

/**
 * Utility class for numeric validation
 */
public class NumericRules {
    public static ValidationResult requireEqual(final String fieldName, final Object value,
                                                final Object compareValue, final ConstraintKey error) {
        ValidationResult v = new ValidationResult();
        final ValidationResult.FilteredResult<Double> vr = parseDouble(fieldName, value);
        final ValidationResult.FilteredResult<Double> cr = parseDouble(fieldName, compareValue);
        v.merge(vr);
        v.merge(cr);
        if (vr.hasValue() && cr.hasValue()) {
            // Double.compare treats 0.0 and -0.0 as different and NaN as equal to itself;
            // comparing 4.0 with 4.0 adds nothing.
            if (Double.compare(vr.getValue(), cr.getValue()) != 0) {
                v.addError(fieldName, error);
            }
        }
        return v;
    }

    public static ValidationResult requireAtLeast(final String fieldName, final Object value,
                                                  final Object min, final ConstraintKey error) {

        ValidationResult v = new ValidationResult();
        final ValidationResult.FilteredResult<Double> vr = parseDouble(fieldName, value);
        final ValidationResult.FilteredResult<Double> mr = parseDouble(fieldName, min);
        v.merge(vr);
        v.merge(mr);
        if (vr.hasValue() && mr.hasValue()) {
            // Example: 2.0 against a minimum of 3.0 is smaller, so the error key is added once for
            // the field. A value equal to the bound passes.
            if (vr.getValue() < mr.getValue()) {
                v.addError(fieldName, error);
            }
        }
        return v;
    }

    public static ValidationResult requireAtMost(final String fieldName, final Object value,
                                                final Object max, final ConstraintKey error) {
        ValidationResult v = new ValidationResult();
        final ValidationResult.FilteredResult<Double> vr = parseDouble(fieldName, value);
        final ValidationResult.FilteredResult<Double> mr = parseDouble(fieldName, max);
        v.merge(vr);
        v.merge(mr);
        if (vr.hasValue() && mr.hasValue()) {
            if (vr.getValue() > mr.getValue()) {
                v.addError(fieldName, error);
            }
        }
        return v;
    }

    public static ValidationResult.FilteredResult<Double> parseDouble(
            final String fieldName, final Object o) {
        final ValidationResult.FilteredResult<Double> r = new ValidationResult.FilteredResult<>();

        if (o instanceof Double) {
            final Double d = (Double) o;
            r.setValue(d);
            return r;
        }

        final String s = TextUtils.toText(o);
        if (s == null) {
            // A value with no text is set to null: the result is valid, but hasValue is false.
            r.setValue(null);
            return r;
        }

        try {
            // Double.parseDouble ignores surrounding whitespace and accepts forms such as "1e3" or
            // "NaN". Other text throws and leaves the value unset, so isValid is false.
            final double d = Double.parseDouble(s);
            r.setValue(d);
        } catch (NumberFormatException e) {
            r.addError(fieldName, ConstraintKey.FORMAT);
        }
        return r;
    }

    public static ValidationResult.FilteredResult<Integer> parseInteger(
            final String fieldName, final Object src) {
        final ValidationResult.FilteredResult<Integer> result = new ValidationResult.FilteredResult<>();

        if (src instanceof Integer) {
            result.setValue((Integer)src);
            return result;
        }

        final String s = TextUtils.toText(src);
        if (s == null) {
            result.setValue(null);
            return result;
        }

        try {
            // Integer.parseInt rejects decimals such as "3.0" and values past the int range such
            // as "3000000000"; both end as a FORMAT error.
            result.setValue(Integer.parseInt(s));
        }
        catch (NumberFormatException e) {
            result.addError(fieldName, ConstraintKey.FORMAT);
        }

        return result;
    }
}
