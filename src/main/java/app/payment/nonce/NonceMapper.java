/*
 * Converts a NonceData into a map whose entries iterate as nonce then card. The card value is
 * whatever the injected CardMapper returns for the data's card.
 */
package app.payment.nonce;

import app.payment.model.NonceData;
import java.util.LinkedHashMap;
import java.util.Map;

public final class NonceMapper {

    private final CardMapper cardMapper;

    public NonceMapper(CardMapper cardMapper) {
        this.cardMapper = cardMapper;
    }

    public Map<String, Object> map(NonceData nonceData) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("nonce", nonceData.getNonce());
        info.put("card", cardMapper.map(nonceData.getCard()));
        return info;
    }
}
