/*
 * Holds a tokenization type and a token string as an immutable value compared and hashed by both
 * fields. A second constructor lets callers leave the type out, filling it with a fixed default
 * before delegating to the checked two-argument constructor.
 */
package sqip.internal.card;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GooglePayMethodToken {
  private final String tokenizationType;
  private final String token;

  public GooglePayMethodToken(String tokenizationType, String token) {
    Intrinsics.checkParameterIsNotNull(tokenizationType, "tokenizationType");
    Intrinsics.checkParameterIsNotNull(token, "token");
    this.tokenizationType = tokenizationType;
    this.token = token;
  }

  /*
   * Default-argument form: bit 0 of the mask means tokenizationType was omitted.
   */
  public GooglePayMethodToken(String tokenizationType, String token, int mask, DefaultConstructorMarker marker) {
    // Only bit 0 of mask is read and marker is ignored; with mask 1 the passed type, even null, is
    // replaced by PAYMENT_GATEWAY, while with mask 0 it is kept and the main constructor's null
    // checks apply to both arguments.
    this((mask & 1) != 0 ? "PAYMENT_GATEWAY" : tokenizationType, token);
  }

  @Override public boolean equals(Object o) {
    if(this != o) {
      if(o instanceof GooglePayMethodToken) {
        GooglePayMethodToken googlePayMethodToken = (GooglePayMethodToken)o;
        return Intrinsics.areEqual(tokenizationType, googlePayMethodToken.tokenizationType)
               && Intrinsics.areEqual(token, googlePayMethodToken.token);
      }
      return false;
    }
    else {
      return true;
    }
  }

  @Override public int hashCode() {
    int result = 0;
    int hash = tokenizationType != null ? tokenizationType.hashCode() : 0;
    result = hash * 31 + (token != null ? token.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    return "GooglePayMethodToken(tokenizationType=" + tokenizationType + ", token=" + token + ")";
  }
}
