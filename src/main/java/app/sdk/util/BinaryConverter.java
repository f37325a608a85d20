/*
 * Two-argument function type that the rule validators implement.
 */
package app.sdk.util;

public interface BinaryConverter<T, U, R> {
    R convert(T one, U two);
}
