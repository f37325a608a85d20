package threeds.message;

import app.sdk.util.NamedConstant;
import app.sdk.util.TextUtils;
import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration of return codes
 */
public final class ReturnCode extends NamedConstant<ReturnCode> {
    /**
     * Registry of the known two-character codes, filled only by the static block.
     */
    private static final Map<String, ReturnCode> instances = new HashMap<String, ReturnCode>();

    // Registers the known codes
    static {
        new ReturnCode("01", true);
        new ReturnCode("02", true);
        new ReturnCode("80", true);
        new ReturnCode("81", true);
        new ReturnCode("82", true);
        new ReturnCode("83", true);
        new ReturnCode("84", true);
        new ReturnCode("85", true);
        new ReturnCode("86", true);
        new ReturnCode("87", true);
        new ReturnCode("88", true);
        new ReturnCode("89", true);
        new ReturnCode("90", true);
        new ReturnCode("91", true);
        new ReturnCode("92", true);
        new ReturnCode("93", true);
        new ReturnCode("94", true);
        new ReturnCode("95", true);
        new ReturnCode("96", true);
        new ReturnCode("97", true);
        new ReturnCode("98", true);
        new ReturnCode("99", true);
    }

    /**
     * Obtains the ReturnCode with the specified value. Values that are not defined
     * constants will also be mapped to ReturnCode objects.
     *
     * @param value Any object that represents an enum value
     * @return A ReturnCode for the given value
     */
    public static ReturnCode fromValue(Object value) {
        // Known values return the shared instance and null returns null; anything else gives a new
        // unregistered instance.
        if (value == null || instances.containsKey(value)) {
            return instances.get(value);

        }
        else {
            return new ReturnCode(TextUtils.toText(value), false);
        }
    }


    private ReturnCode(String value, boolean addIfNotPresent) {
        super(value, instances, addIfNotPresent);
        // Registration happens here and not in fromValue, so lookups of unknown values never grow
        // the registry.
        if (addIfNotPresent) {
            instances.put(value, this);
        }
    }
}
