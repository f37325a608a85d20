package threeds.message;

import app.sdk.util.NamedConstant;
import app.sdk.util.TextUtils;
import java.util.HashMap;
import java.util.Map;

/**
 * Enumerations of the channel field enumeration
 */
public final class Channel extends NamedConstant<Channel> {
    private static final Map<String, Channel> instances = new HashMap<String, Channel>();
    public static final Channel CLIENT  = new Channel("C", true);
    public static final Channel SERVER  = new Channel("S", true);

    static {
        new Channel("D", true);
        new Channel("A", true);
    }

    /**
     * Obtains the Channel with the specified value. Values that are not defined
     * constants will also be mapped to Channel objects.
     *
     * @param value Any object that represents an enum value
     * @return A Channel for the given value
     */
    public static Channel fromValue(Object value) {
        if (value == null || instances.containsKey(value)) {
            return instances.get(value);

        }
        else {
            // An unknown value is wrapped without being registered, so every call makes a new
            // instance.
            return new Channel(TextUtils.toText(value), false);
        }
    }


    private Channel(String value, boolean addIfNotPresent) {
        super(value, instances, addIfNotPresent);
        if (addIfNotPresent) {
            instances.put(value, this);
        }
    }
}
