/*
 * Collects validation errors as a list of entries, where an empty list means valid. Results are
 * combined in one of two ways: merge takes another result's entries as they are, while
 * mergeWithOptions first copies option values into each of them. FilteredResult adds a parsed
 * value, which counts only once setValue has been called.
 */
package app.validation;

import app.validation.constraint.ConstraintKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Object for storing validation details (specifically, errors)
 */
public class ValidationResult {
    public static class Entry {
        private final Map<ConstraintKey, Object> options;

        public Entry(String fieldName, Map<ConstraintKey, Object> entryOptions, ConstraintKey[] errorCodes) {
            // A null options map is replaced by an empty HashMap, so mergeWithOptions can always
            // call putAll. A map that is given is kept rather than copied, so later option copies
            // write into the caller's map.
            options = entryOptions == null ? new HashMap<>() : entryOptions;
            final List<ConstraintKey> errorArray = errorCodes == null ? new ArrayList<ConstraintKey>() : Arrays.asList(errorCodes);
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    public List<Entry> getEntries() {
        return entries;
    }

    public void merge(final ValidationResult other) {
        if (other == null) {
            return;
        }
        // The entries are shared with the other result, not copied.
        entries.addAll(other.entries);
    }

    // Copies the given options into every entry of a failed result before taking its entries.
    public void mergeWithOptions(final ValidationResult other, final Map<ConstraintKey, Object> validationOptions) {
        // Unlike merge, this needs other to be non-null; a valid result adds nothing.
        if (other.isValid()) {
            return;
        }
        final List<Entry> otherEntries = other.getEntries();
        for (final Entry e : otherEntries) {
            // This changes the other result's entries in place, along with the options maps behind
            // them.
            e.options.putAll(validationOptions);
        }
        entries.addAll(otherEntries);
    }

    public void addError(
            final String fieldName,
            final Map<ConstraintKey, Object> entryOptions,
            final ConstraintKey... errorCodes) {
        final Entry e = new Entry(fieldName, entryOptions, errorCodes);
        entries.add(e);
    }

    public void addError(final String fieldName, final ConstraintKey... errorCodes) {
        addError(fieldName, null, errorCodes);
    }

    public boolean isValid() {
        return entries.size() == 0;
    }

    public static class FilteredResult<T> extends ValidationResult {
        private boolean valueSet;
        private T value;

        public void setValue(final T val) {
            this.value = val;
            this.valueSet = true;
        }

        @Override
        public boolean isValid() {
            return super.isValid() && valueSet;
        }

        public T getValue() {
            if (!isValid()) {
                throw new UnsupportedOperationException("Cannot get filtered value on unsuccessful validation");
            }
            if (!valueSet) {
                throw new UnsupportedOperationException("Filtered value has not been set");
            }
            return value;
        }

        public boolean hasValue() {
            // A result set to null is valid yet reports no value.
            return isValid() && value != null;
        }
    }
}
