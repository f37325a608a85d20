package app.payment.model;

/** ISO 4217 currency codes (the ones in use here). */
public enum CurrencyCode {
  /**
   * USD is the only currency defined here; no other code has a constant.
   */
  USD
}
