/*
 * Validator whose content check always passes. Its length check requires the raw text length to
 * equal CardNumberUtils.getMaxLength for the brand given to setCardBrand.
 */
package sqip.internal.expiry;

import kotlin.jvm.internal.Intrinsics;
import app.payment.model.Card;
import sqip.internal.CardNumberUtils;

public final class ExactLengthValidator implements TextValidator {
    @Override
    public boolean isValid(String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        return true;
    }

    private Card.Brand cardBrand = Card.Brand.OTHER_BRAND;

    @Override
    public boolean hasValidLength(String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        // Uses text.length() without stripping anything, unlike CardNumberValidator, so spaces or
        // other separators count toward the match.
        return text.length() == CardNumberUtils.getMaxLength(cardBrand);
    }

    public final void setCardBrand(Card.Brand cardBrand) {
        Intrinsics.checkParameterIsNotNull(cardBrand, "<set-?>");
        this.cardBrand = cardBrand;
    }
}
