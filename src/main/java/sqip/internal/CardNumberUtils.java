package sqip.internal;

import app.payment.model.Card;

/** Length rules of the card entry fields per card brand. */
public final class CardNumberUtils {

  private CardNumberUtils() {}

  public static String digitsOnly(String text) {
    // Drops every non-digit, so "4111 1111-1111" becomes "411111111111". A null text throws.
    return text.replaceAll("[^0-9]", "");
  }

  /** Whether a card number of this many digits can take no more for the brand. */
  public static boolean isAtMaxLength(Card.Brand brand, int digitCount) {
    // Uses >=, so a number already past the brand's length also counts as full.
    return digitCount >= brand.getLength();
  }

  public static boolean isCompleteLength(Card.Brand brand, int digitCount) {
    return brand.isValidLength(digitCount);
  }

  /** The most characters the brand's CVV field takes (its scrubber and validator use it). */
  public static int getMaxLength(Card.Brand brand) {
    return brand.cvvLength();
  }
}
