/*
 * One-argument function type used for extractors, transformers and constraint checks.
 */
package app.sdk.util;

public interface Mapper<T, R> {
    R apply(T arg);
}
