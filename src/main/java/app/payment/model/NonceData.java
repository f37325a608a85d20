package app.payment.model;

/** A card nonce and the card it stands for. */
public interface NonceData {
  /**
   * The nonce text that stands in for the card.
   */
  String getNonce();

  /**
   * The card details that belong to this nonce.
   */
  Card getCard();
}
