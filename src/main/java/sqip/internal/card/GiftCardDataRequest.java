package sqip.internal.card;

import f.y.d.j_2;

/**
 * Value wrapper for a gift card number; equality and hash depend on the number alone.
 */
public final class GiftCardDataRequest {
  private final String number;

  public GiftCardDataRequest(String number) {
    j_2.b(number, "number");
    this.number = number;
  }

  @Override public boolean equals(Object o) {
    if(this != o) {
      if(o instanceof GiftCardDataRequest) {
        GiftCardDataRequest giftCardDataRequest = (GiftCardDataRequest)o;
        return j_2.a((Object)number, (Object)giftCardDataRequest.number);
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

  /**
   * The number appears in full in the string form, so anything that logs this object logs the
   * number.
   */
  @Override public String toString() {
    return "GiftCardDataRequest(number=" + number + ")";
  }
}
