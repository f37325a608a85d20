package app.payment.model;

/** ISO 3166-1 alpha-2 country codes (the ones in use here). */
public enum CountryCode {
  /**
   * US is the only country defined here; no other code has a constant.
   */
  US
}
