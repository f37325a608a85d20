package app.payment.model;

/** Receives the result of a {@link NonceCall}. */
public interface NonceCallback<T> {
  /**
   * Called with the outcome of the call this callback was passed to.
   */
  void onResult(T result);
}
