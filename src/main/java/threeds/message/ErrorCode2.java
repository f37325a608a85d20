package threeds.message;

import app.sdk.util.TextUtils2;
import app.sdk.util.ValidatedNamedConstant;
import java.util.HashMap;
import java.util.Map;

/**
 * Error codes
 */
public final class ErrorCode2 extends ValidatedNamedConstant<ErrorCode2> {
    /**
     * Registry of the known codes; a code outside it is still turned into an instance by
     * fromValue, but that instance is never added.
     */
    private static final Map<String, ErrorCode2> instances = new HashMap<String, ErrorCode2>();
    public static final ErrorCode2 FORBIDDEN;

    // Registers the known codes
    static {
        new ErrorCode2("101", true);
        new ErrorCode2("102", true);
        new ErrorCode2("201", true);
        new ErrorCode2("202", true);
        new ErrorCode2("203", true);
        new ErrorCode2("204", true);
        new ErrorCode2("301", true);
        new ErrorCode2("302", true);
        new ErrorCode2("303", true);
        new ErrorCode2("304", true);
        new ErrorCode2("305", true);
        new ErrorCode2("306", true);
        new ErrorCode2("307", true);
        new ErrorCode2("401", true);
        new ErrorCode2("402", true);
        // Keeps a named handle on this one entry while it is also registered like the others.
        FORBIDDEN = new ErrorCode2("403", true);
        new ErrorCode2("404", true);
        new ErrorCode2("405", true);
        new ErrorCode2("4004", true);
        new ErrorCode2("10000", true);
    }

    /**
     * Obtains the registered ErrorCode2 for the given code.
     *
     * @param code The code to look up
     * @return The ErrorCode2 for the given code
     * @throws IllegalArgumentException if the code is not registered
     */
    public static ErrorCode2 fromCode(String code) {
        // Unlike fromValue, an unregistered code is rejected here instead of being wrapped.
        if (!instances.containsKey(code)) {
            throw new IllegalArgumentException("value is not a valid ErrorCode value.");
        }
        return instances.get(code);
    }

    /**
     * Obtains the ErrorCode2 with the specified value. Values that are not defined
     * constants will also be mapped to ErrorCode2 objects.
     *
     * @param value Any object that represents an enum value
     * @return A ErrorCode2 for the given value
     */
    public static ErrorCode2 fromValue(Object value) {
        // A null value returns the map's result for null, which is null because no null key is
        // ever registered.
        if (value == null || instances.containsKey(value)) {
            return instances.get(value);

        }
        else {
            // An unknown value is converted to text and wrapped with addIfNotPresent false, so
            // repeated lookups of it give fresh, unregistered instances.
            return new ErrorCode2(TextUtils2.toText(value), false);
        }
    }


    private ErrorCode2(String value, boolean addIfNotPresent) {
        super(value, instances, addIfNotPresent);
        if (addIfNotPresent) {
            // Only the known constants reach the registry, so it holds exactly the codes in the
            // static block.
            instances.put(value, this);
        }
    }
}
