/*
 * Wraps a single non-null number string as an immutable value whose equality, hash and text form
 * depend only on that string.
 */
package sqip.internal.card;

import kotlin.jvm.internal.Intrinsics;

public final class GiftCardDataRequest {
  private final String number;

  public GiftCardDataRequest(String number) {
    // A null number throws here, so every instance holds a string and hashCode returns that
    // string's own hash.
    Intrinsics.checkParameterIsNotNull(number, "number");
    this.number = number;
  }

  @Override public boolean equals(Object o) {
    if(this != o) {
      if(o instanceof GiftCardDataRequest) {
        GiftCardDataRequest giftCardDataRequest = (GiftCardDataRequest)o;
        return Intrinsics.areEqual(number, giftCardDataRequest.number);
      }
      return false;
    }
    else {
      return true;
    }
  }

  @Override public int hashCode() {
    return number != null ? number.hashCode() : 0;
  }

  @Override public String toString() {
    return "GiftCardDataRequest(number=" + number + ")";
  }
}
