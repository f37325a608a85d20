package app.payment.model;

/** A request for a nonce, started once; clone() gives a new request to send again. */
public interface NonceCall<T> {
  /**
   * Starts this request; a second send needs a clone, not another call.
   */
  void requestNonce(NonceCallback<T> callback);

  /**
   * Returns a new, unstarted request for sending the same nonce request again.
   */
  NonceCall<T> clone();
}
