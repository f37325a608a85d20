/*
 * Holds a nonce string and a Card as an immutable NonceData value, with equality, hashing and text
 * built from both fields together.
 */
package sqip.internal;

import app.payment.model.Card;
import app.payment.model.NonceData;
import kotlin.jvm.internal.Intrinsics;

public final class CardResult implements NonceData {
    private final String nonce;
    private final Card card;

    public CardResult(String nonce , Card card) {
        // Both arguments are rejected at construction when null, so instances always hold a
        // non-null nonce and card.
        Intrinsics.checkParameterIsNotNull(nonce, "nonce");
        Intrinsics.checkParameterIsNotNull(card, "card");
        this.nonce = nonce;
        this.card = card;
    }

    @Override
    public String getNonce() {
        return this.nonce;
    }

    @Override
    public Card getCard() {
        return this.card;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once; otherwise the other object must be a CardResult
        // whose nonce and card are both equal.
        if (this != other) {
            if (other instanceof CardResult) {
                CardResult result = (CardResult)other;
                if (Intrinsics.areEqual(this.getNonce(), result.getNonce()) && Intrinsics.areEqual(this.getCard(), result.getCard())) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String nonceValue = this.getNonce();
        // The hash is 31 times the nonce hash plus the card hash; for example, a nonce hash of 2
        // and a card hash of 5 give 67.
        int result = (nonceValue != null ? nonceValue.hashCode() : 0) * 31;
        Card cardValue = this.getCard();
        return result + (cardValue != null ? cardValue.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CardResult(nonce=" + this.getNonce() + ", card=" + this.getCard() + ")";
    }
}
