package sqip.internal;

/** Generic marker interface without members. */
public interface Marker<T> {
}
