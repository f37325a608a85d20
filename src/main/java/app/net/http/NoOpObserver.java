/*
 * Callback that ignores every value; because it never touches the value, its single instance
 * serves as the empty default for any type parameter.
 */
package app.net.http;

import threeds.message.Callback;

final class NoOpObserver<T> implements Callback<T> {
    public static final NoOpObserver INSTANCE = new NoOpObserver<>();

    @Override
    public final void accept(T value) {
    }
}
