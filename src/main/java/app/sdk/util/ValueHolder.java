package app.sdk.util;

import java.util.Objects;

/**
 * Superclass for value holders, hiding some boilerplate for equals, hashCode and so on.
 */
public abstract class ValueHolder<T> implements ValueProvider {
    private T value;
    private Object fallback;

    @Override
    public Object provide() {
        // A null value falls back; non-numeric, non-boolean values are reported as text.
        Object candidate = this.getValue();
        if (candidate == null) {
            candidate = this.fallback;
        } else if (!(candidate instanceof Number) && !(candidate instanceof Boolean)) {
            candidate = candidate.toString();
        }
        return candidate;
    }

    /**
     * Supplies a default value for the object.
     *
     * @param fallback  The fallback value.
     */
    public void setFallback(final Object fallback) {
        this.fallback = fallback;
    }

    /**
     * Returns the fallback value.
     *
     * @return  The value.
     */
    public final Object getFallback() {
        return this.fallback;
    }

    /**
     * Assigns a value, retaining the original value as the fallback.
     *
     * @param value The value to assign.
     */
    public void setValue(T value) {
        // The first value set becomes the fallback unless one was already supplied.
        if (this.fallback == null) {
            this.fallback = value;
        }
        this.value = value;
    }

    /**
     * Returns the value.  This may be null, so you may want to use {@link #provide()} to get an appropriate
     * value instead.
     *
     * @return  The value.
     */
    public final T getValue() {
        return this.value;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Holders of different classes never compare equal, even with equal values.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final Object other = ((ValueHolder<T>) o).getValue();
        final T value = this.getValue();
        if (value != null && other != null) {
            return value.equals(other);
        }
        return value == other;
    }

    @Override
    public int hashCode() {
        // Hashes the raw value only, as equals compares it, so the fallback plays no part.
        return Objects.hash(this.getValue());
    }

    @Override
    public String toString() {
        return TextUtils.toText(this.provide());
    }
}
