/*
 * Maps message-type strings to shared instances: nine known values register in a static registry,
 * three are also kept as constants, and forValue returns a registered instance or a new unknown
 * one.
 */
package threeds.message;

import app.sdk.util.NamedConstant;
import app.sdk.util.TextUtils;
import java.util.HashMap;
import java.util.Map;

public final class MessageType extends NamedConstant<MessageType> {

    private MessageType(String value, boolean isKnown) {
        super(value, registry, isKnown);
        if (isKnown) {
            registry.put(value, this);
        }
    }

    private static final Map<String, MessageType> registry = new HashMap<>();

    /**
     * Null gives null, as no null key is stored; an unregistered value such as "XReq" yields a
     * fresh instance on every call.
     */
    public static MessageType forValue(Object value) {
        if (value == null || registry.containsKey(value)) {
            return registry.get(value);
        }
        return new MessageType(TextUtils.toText(value), false);
    }

    public static final MessageType ARES;
    public static final MessageType CRES;
    public static final MessageType ERRO;

    // Known values register themselves in the constructor.
    static {
        new MessageType("AReq", true);
        ARES = new MessageType("ARes", true);
        new MessageType("CReq", true);
        CRES = new MessageType("CRes", true);
        new MessageType("PReq", true);
        new MessageType("PRes", true);
        new MessageType("RReq", true);
        new MessageType("RRes", true);
        ERRO = new MessageType("Erro", true);
    }
}
