/*
 * Checks card-number text against the brand given to setCardBrand. CardNumberUtils.digitsOnly
 * strips the text first, so formatted input with spaces is judged by its digits alone.
 */
package sqip.internal.expiry;

import kotlin.jvm.internal.Intrinsics;
import app.payment.model.Card;
import sqip.internal.CardNumberUtils;

public final class CardNumberValidator implements TextValidator {
  private Card.Brand cardBrand = Card.Brand.OTHER_BRAND;

  @Override
  public boolean hasValidLength(String text) {
    Intrinsics.checkParameterIsNotNull(text, "text");
    return cardBrand.isValidLength(CardNumberUtils.digitsOnly(text).length());
  }

  public final void setCardBrand(Card.Brand cardBrand) {
    Intrinsics.checkParameterIsNotNull(cardBrand, "<set-?>");
    this.cardBrand = cardBrand;
  }

  @Override
  public boolean isValid(String text) {
    Intrinsics.checkParameterIsNotNull(text, "text");
    // With OTHER_BRAND, isValid returns true whatever the digits are, while hasValidLength still
    // applies that brand's length rule.
    return cardBrand.isValidNumber(CardNumberUtils.digitsOnly(text)) || cardBrand == Card.Brand.OTHER_BRAND;
  }
}
