package sqip.internal.expiry;

import kotlin.jvm.internal.Intrinsics;
import sqip.card.CardBrand;
import sqip.internal.CardNumberUtils;

/**
 * Rejects an edit whose raw length, spaces included, exceeds the brand's maximum by keeping the
 * current text.
 */
public final class MaxLengthScrubber implements TextScrubber {

  private CardBrand cardBrand = CardBrand.UNKNOWN;

  @Override
  public String scrub(String current, String proposed) {
    Intrinsics.checkParameterIsNotNull(current, "current");
    Intrinsics.checkParameterIsNotNull(proposed, "proposed");
    String result;
    if (proposed.length() > CardNumberUtils.getMaxLength(cardBrand)) {
      result = current;
    } else {
      result = proposed;
    }

    return result;
  }

  public final void setCardBrand(CardBrand cardBrand) {
    Intrinsics.checkParameterIsNotNull(cardBrand, "<set-?>");
    this.cardBrand = cardBrand;
  }
}
