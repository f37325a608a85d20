/*
 * Request body for the card-nonce POST. It carries a client id, card data, gift card data and a
 * DeviceInfoRequest in field s. Equality and hashing cover all four fields.
 */
package sqip.internal.card;

import java.util.Objects;

public final class CreateCardNonceRequest {
  private final String client_id;
  private final CardDataRequest card_data;
  /**
   * Both card_data and giftcard_data are stored. No check prevents either or both from being null.
   */
  private final GiftCardDataRequest giftcard_data;
  private final DeviceInfoRequest s;

  public CreateCardNonceRequest(
      String client_id,
      CardDataRequest card_data,
      GiftCardDataRequest giftcard_data,
      DeviceInfoRequest s
  ) {
    this.client_id = client_id;
    this.card_data = card_data;
    this.giftcard_data = giftcard_data;
    this.s = s;
  }

  @Override
  public boolean equals(Object o) {
    // A reference to the same object is equal at once. Otherwise all four fields must be equal by
    // Objects.equals, where two nulls count as equal.
    if (this != o) {
      if (o instanceof CreateCardNonceRequest) {
        CreateCardNonceRequest other = (CreateCardNonceRequest) o;
        if (Objects.equals(client_id, other.client_id)
            && Objects.equals(card_data, other.card_data)
            && Objects.equals(giftcard_data, other.giftcard_data)
            && Objects.equals(s, other.s)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    String client_id = this.client_id;
    // Each field contributes 31 times the running total plus its own hash, with null as 0, in the
    // order client_id, card_data, giftcard_data, s. For example, all nulls give 0.
    int result = (client_id != null ? client_id.hashCode() : 0) * 31;
    CardDataRequest card_data = this.card_data;
    result = (result + (card_data != null ? card_data.hashCode() : 0)) * 31;
    GiftCardDataRequest giftcard_data = this.giftcard_data;
    result = (result + (giftcard_data != null ? giftcard_data.hashCode() : 0)) * 31;
    DeviceInfoRequest s = this.s;
    return result + (s != null ? s.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "CreateCardNonceRequest(client_id=" + client_id + ", card_data=" + card_data
        + ", giftcard_data=" + giftcard_data + ", s=" + s + ")";
  }
}
