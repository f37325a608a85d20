package app.sdk.util;

/**
 * A marker interface.
 */
public interface Marker {
}
