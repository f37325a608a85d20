/*
 * Marker-tagged source that returns one untyped value per provide call.
 */
package app.sdk.util;

public interface ValueProvider extends Marker {
    Object provide();
}
