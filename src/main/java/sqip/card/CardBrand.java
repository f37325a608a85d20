package sqip.card;

/**
 * The card brands the card entry form tells apart, each with the number length and CVV length it
 * takes and the leading digits (single values or ranges) its numbers start with.
 */
public enum CardBrand {
  VISA(16, 3, "4"),
  MASTER_CARD(16, 3, "51-55", "2221-2720"),
  AMERICAN_EXPRESS(15, 4, "34", "37"),
  DISCOVER(16, 3, "6011", "644-649", "65"),
  DISCOVER_DINERS(14, 3, "300-305", "36", "38-39"),
  JCB(16, 3, "3528-3589"),
  UNION_PAY(16, 3, "62"),
  /** No brand matches the digits yet; its number is never complete. */
  UNKNOWN(16, 3);

  private final int length;
  private final int cvvLength;
  private final String[] prefixes;

  CardBrand(int length, int cvvLength, String... prefixes) {
    this.length = length;
    this.cvvLength = cvvLength;
    this.prefixes = prefixes;
  }

  /** The brand whose leading digits the number starts with, or UNKNOWN. */
  public static CardBrand fromNumber(String digits) {
    for (CardBrand brand : values()) {
      for (String prefix : brand.prefixes) {
        String[] range = prefix.split("-");
        int size = range[0].length();
        if (digits.length() >= size) {
          int start = Integer.parseInt(digits.substring(0, size));
          if (start >= Integer.parseInt(range[0]) && start <= Integer.parseInt(range[range.length - 1])) {
            return brand;
          }
        }
      }
    }
    return UNKNOWN;
  }

  public int getLength() {
    return length;
  }

  public int cvvLength() {
    return cvvLength;
  }

  public boolean isValidLength(int digitCount) {
    return this != UNKNOWN && digitCount == length;
  }

  /**
   * False once the digits show a fault: more digits than the brand takes, or a complete number
   * whose Luhn check digit is wrong. A number still being typed passes.
   */
  public boolean isValidNumber(String digits) {
    if (digits.length() != length) {
      return digits.length() < length;
    }
    int sum = 0;
    for (int i = 0; i < digits.length(); i++) {
      int digit = digits.charAt(digits.length() - 1 - i) - '0';
      if (i % 2 == 1) {
        digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
      }
      sum += digit;
    }
    return sum % 10 == 0;
  }
}
