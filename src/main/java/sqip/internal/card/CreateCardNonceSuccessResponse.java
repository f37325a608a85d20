/*
 * Success body of the card-nonce call: the card nonce string and the card details returned with
 * it. CardNonceService and GooglePayNonceService both return it.
 */
package sqip.internal.card;

import java.util.Objects;

import sqip.internal.CardDataResponse;

public final class CreateCardNonceSuccessResponse {
  /**
   * Not final and with no setter, so it is filled in from outside the class. Either getter can
   * return null.
   */
  private CardDataResponse card;
  private String card_nonce;

  @Override
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof CreateCardNonceSuccessResponse) {
        CreateCardNonceSuccessResponse other = (CreateCardNonceSuccessResponse) o;
        // card_nonce is compared first. Both fields must match, and two nulls count as equal.
        if (Objects.equals(card_nonce, other.card_nonce) && Objects.equals(card, other.card)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  public final CardDataResponse getCard() {
    return card;
  }

  public final String getCard_nonce() {
    return card_nonce;
  }

  @Override
  public int hashCode() {
    String card_nonce = this.card_nonce;
    // card_nonce is hashed first, then card, so the hash order matches the comparison order.
    int result = (card_nonce != null ? card_nonce.hashCode() : 0) * 31;
    CardDataResponse card = this.card;
    return result + (card != null ? card.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "CreateCardNonceSuccessResponse(card_nonce=" + card_nonce + ", card=" + card + ")";
  }
}
