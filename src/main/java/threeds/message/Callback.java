package threeds.message;

/**
 * Single-method callback receiving one value of type T.
 */
public interface Callback<T> {
    void accept(T obj);

    /**
     * The same as accept.
     */
    default void call(T obj) {
        accept(obj);
    }
}
