package sqip.internal;

import app.payment.model.Card;
import app.payment.model.NonceData;

public final class CardResult implements NonceData {
    private final String nonce;
    private final Card card;

    public CardResult(String nonce , Card card) {
        // Both values are null-checked here, so the getters never return null.
        f.y.d.j_2.b(nonce, "nonce");
        f.y.d.j_2.b(card, "card");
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
        if (this != other) {
            if (other instanceof CardResult) {
                CardResult result = (CardResult)other;
                // Two results are equal only when both nonce and card are equal.
                if (f.y.d.j_2.a((Object) this.getNonce(), (Object) result.getNonce()) && f.y.d.j_2.a(this.getCard(), result.getCard())) {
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
        // Standard 31-multiplier combination, consistent with equals; null members contribute 0.
        int result = (nonceValue != null ? nonceValue.hashCode() : 0) * 31;
        Card cardValue = this.getCard();
        return result + (cardValue != null ? cardValue.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CardResult(nonce=" + this.getNonce() + ", card=" + this.getCard() + ")";
    }
}
