/*
 * Reformats card-number input as the user types. scrub keeps only the digits of the proposed text,
 * re-inserts grouping spaces for the brand given to setCardBrand, and stops once that brand's
 * digit limit is reached. The brand starts as OTHER_BRAND, so the grouping and limit follow a
 * newly detected brand only after setCardBrand is called.
 */
package sqip.internal.expiry;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.payment.model.Card;
import sqip.internal.CardNumberUtils;

public final class CardNumberScrubber implements TextScrubber {
  static {
    new Companion(null);
  }
  private Card.Brand cardBrand = Card.Brand.OTHER_BRAND;

  // Whether a space goes before the digit at index i for the current brand's grouping.
  private final boolean shouldInsertSpace(int i) {
    boolean insert;
    switch (cardBrand) {
      case AMERICAN_EXPRESS:
      case DISCOVER_DINERS:
        // Amex and Discover/Diners group as 4, 6 and the rest: spaces go only before the fifth and
        // eleventh digits, so 378282246310005 becomes 3782 822463 10005.
        if (i == 4 || i == 10) {
          insert = true;
          break;
        }
        insert = false;
        break;
      default:
        // Other brands group in fours, and i > 0 keeps a space off the front, so 4111111111111111
        // becomes 4111 1111 1111 1111.
        if (i > 0 && i % 4 == 0) {
          insert = true;
          break;
        }
        insert = false;
    }
    return insert;
  }

  @Override
  public String scrub(String current, String proposed) {
    Intrinsics.checkParameterIsNotNull(current, "current");
    Intrinsics.checkParameterIsNotNull(proposed, "proposed");
    StringBuilder builder = new StringBuilder();
    int length = proposed.length();
    int digitCount = 0;
    // Spaces and other non-digits in the input are dropped and the spacing is rebuilt from
    // digitCount, so feeding the formatted result back in gives the same string. The limit is
    // checked after every character, so anything past it is discarded.
    for (int index = 0; index < length; index++) {
      char character = proposed.charAt(index);
      if (Character.isDigit(character)) {
        if (shouldInsertSpace(digitCount)) {
          builder.append(' ');
        }

        builder.append(character);
        ++digitCount;
      }

      // Stop once the brand's maximum number of digits is reached.
      if (CardNumberUtils.isAtMaxLength(cardBrand, digitCount)) {
        break;
      }
    }
    String result = builder.toString();
    Intrinsics.checkExpressionValueIsNotNull(result, "StringBuilder().apply {\n\u2026\n      }\n    }.toString()");
    return result;
  }

  public final void setCardBrand(Card.Brand cardBrand) {
    Intrinsics.checkParameterIsNotNull(cardBrand, "<set-?>");
    this.cardBrand = cardBrand;
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
