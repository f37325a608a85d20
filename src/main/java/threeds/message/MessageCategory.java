package threeds.message;

import app.sdk.util.NamedConstant;
import app.sdk.util.TextUtils;
import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration of message category codes
 */
public final class MessageCategory extends NamedConstant<MessageCategory> {
    /**
     * Registry of the known two-character codes, filled only by the static block.
     */
    private static final Map<String, MessageCategory> instances = new HashMap<String, MessageCategory>();

    // Registers the known codes
    static {
        // Must run after the instances map is initialized; the map is declared above this block,
        // and static initializers run in textual order.
        new MessageCategory("01", true);
        new MessageCategory("02", true);
        new MessageCategory("80", true);
        new MessageCategory("81", true);
        new MessageCategory("82", true);
        new MessageCategory("83", true);
        new MessageCategory("84", true);
        new MessageCategory("85", true);
        new MessageCategory("86", true);
        new MessageCategory("87", true);
        new MessageCategory("88", true);
        new MessageCategory("89", true);
        new MessageCategory("90", true);
        new MessageCategory("91", true);
        new MessageCategory("92", true);
        new MessageCategory("93", true);
        new MessageCategory("94", true);
        new MessageCategory("95", true);
        new MessageCategory("96", true);
        new MessageCategory("97", true);
        new MessageCategory("98", true);
        new MessageCategory("99", true);
    }

    /**
     * Obtains the MessageCategory with the specified value. Values that are not defined
     * constants will also be mapped to MessageCategory objects.
     *
     * @param value Any object that represents an enum value
     * @return A MessageCategory for the given value
     */
    public static MessageCategory fromValue(Object value) {
        // Known values return the shared instance and null returns null; anything else gives a new
        // unregistered instance.
        if (value == null || instances.containsKey(value)) {
            return instances.get(value);

        }
        else {
            // Also reached for a non-String value whose text matches a registered code, since the
            // lookup compares with equals against String keys.
            return new MessageCategory(TextUtils.toText(value), false);
        }
    }


    private MessageCategory(String value, boolean addIfNotPresent) {
        super(value, instances, addIfNotPresent);
        // Registration happens here and not in fromValue, so lookups of unknown values never grow
        // the registry.
        if (addIfNotPresent) {
            instances.put(value, this);
        }
    }
}
