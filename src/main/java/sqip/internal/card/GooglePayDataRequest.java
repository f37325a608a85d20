/*
 * Pairs an idempotency key with a GooglePayMethodToken as one immutable value, both required
 * non-null at construction. Equality and hashing combine the two parts, delegating to the token's
 * own equals and hashCode.
 */
package sqip.internal.card;

import kotlin.jvm.internal.Intrinsics;

public final class GooglePayDataRequest {
  private final String idempotency_key;
  private final GooglePayMethodToken payment_method_token;

  public GooglePayDataRequest(String idempotency_key, GooglePayMethodToken payment_method_token) {
    Intrinsics.checkParameterIsNotNull(idempotency_key, "idempotency_key");
    Intrinsics.checkParameterIsNotNull(payment_method_token, "payment_method_token");
    this.idempotency_key = idempotency_key;
    this.payment_method_token = payment_method_token;
  }

  @Override public boolean equals(Object o) {
    if(this != o) {
      if(o instanceof GooglePayDataRequest) {
        GooglePayDataRequest googlePayDataRequest = (GooglePayDataRequest)o;
        return Intrinsics.areEqual(idempotency_key, googlePayDataRequest.idempotency_key)
               && Intrinsics.areEqual(payment_method_token, googlePayDataRequest.payment_method_token);
      }
      return false;
    }
    else {
      return true;
    }
  }

  /**
   * Combines the key's hash h1 with the token's hash h2 as h1 * 31 + h2; for example h1 = 2 and h2
   * = 3 give 65, while swapping them gives 3 * 31 + 2 = 95.
   */
  @Override public int hashCode() {
    int result = 0;
    int hash = idempotency_key != null ? idempotency_key.hashCode() : 0;
    result = hash * 31 + (payment_method_token != null ? payment_method_token.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    return "GooglePayDataRequest(idempotency_key=" + idempotency_key + ", payment_method_token=" + payment_method_token + ")";
  }
}
