/*
 * Scrubber that rejects an over-long edit instead of trimming it. When the proposed text is longer
 * than CardNumberUtils.getMaxLength for the brand, the previous text comes back unchanged.
 */
package sqip.internal.expiry;

import kotlin.jvm.internal.Intrinsics;
import app.payment.model.Card;
import sqip.internal.CardNumberUtils;

public final class MaxLengthScrubber implements TextScrubber {

  private Card.Brand cardBrand = Card.Brand.OTHER_BRAND;

  @Override
  public String scrub(String current, String proposed) {
    Intrinsics.checkParameterIsNotNull(current, "current");
    Intrinsics.checkParameterIsNotNull(proposed, "proposed");
    String result;
    // Only exceeding the maximum is rejected. With a maximum of 5, a 5-character edit is kept,
    // while a 6-character paste reverts to current and does not keep its first 5.
    if (proposed.length() > CardNumberUtils.getMaxLength(cardBrand)) {
      result = current;
    } else {
      result = proposed;
    }

    return result;
  }

  public final void setCardBrand(Card.Brand cardBrand) {
    Intrinsics.checkParameterIsNotNull(cardBrand, "<set-?>");
    this.cardBrand = cardBrand;
  }
}
