package app.payment.nonce;

import app.payment.model.Card;
import java.util.LinkedHashMap;
import java.util.Map;

/** Maps a card to the map that {@link NonceMapper} puts under "card", one entry per card field. */
public final class CardMapper {

    /**
     * A null brand, entry method or input type throws NullPointerException, since name() is called
     * on each.
     */
    public Map<String, Object> map(Card card) {
        // LinkedHashMap keeps insertion order, so the entries always come out in this field order.
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("brand", card.getBrand().name());
        info.put("number", card.getNumber());
        info.put("expMonth", card.getExpMonth());
        info.put("expYear", card.getExpYear());
        info.put("postalCode", card.getPostalCode());
        info.put("entryMethod", card.getEntryMethod().name());
        info.put("inputType", card.getInputType().name());
        return info;
    }
}
