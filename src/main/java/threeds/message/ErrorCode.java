package threeds.message;

import app.sdk.util.TextUtils;
import app.sdk.util.ValidatedNamedConstant;
import java.util.HashMap;
import java.util.Map;

/**
 * Error codes
 */
public final class ErrorCode extends ValidatedNamedConstant<ErrorCode> {
    /**
     * Registry of the known codes; a code outside it is still turned into an instance by
     * fromValue, but that instance is never added.
     */
    private static final Map<String, ErrorCode> instances = new HashMap<String, ErrorCode>();
    public static final ErrorCode FORBIDDEN;

    // Registers the known codes
    static {
        new ErrorCode("101", true);
        new ErrorCode("102", true);
        new ErrorCode("201", true);
        new ErrorCode("202", true);
        new ErrorCode("203", true);
        new ErrorCode("204", true);
        new ErrorCode("301", true);
        new ErrorCode("302", true);
        new ErrorCode("303", true);
        new ErrorCode("304", true);
        new ErrorCode("305", true);
        new ErrorCode("306", true);
        new ErrorCode("307", true);
        new ErrorCode("401", true);
        new ErrorCode("402", true);
        // Keeps a named handle on this one entry while it is also registered like the others.
        FORBIDDEN = new ErrorCode("403", true);
        new ErrorCode("404", true);
        new ErrorCode("405", true);
        new ErrorCode("4004", true);
        new ErrorCode("10000", true);
    }

    /**
     * Obtains the registered ErrorCode for the given code.
     *
     * @param code The code to look up
     * @return The ErrorCode for the given code
     * @throws IllegalArgumentException if the code is not registered
     */
    public static ErrorCode fromCode(String code) {
        // Unlike fromValue, an unregistered code is rejected here instead of being wrapped.
        if (!instances.containsKey(code)) {
            throw new IllegalArgumentException("value is not a valid ErrorCode value.");
        }
        return instances.get(code);
    }

    /**
     * Obtains the ErrorCode with the specified value. Values that are not defined
     * constants will also be mapped to ErrorCode objects.
     *
     * @param value Any object that represents an enum value
     * @return A ErrorCode for the given value
     */
    public static ErrorCode fromValue(Object value) {
        // A null value returns the map's result for null, which is null because no null key is
        // ever registered.
        if (value == null || instances.containsKey(value)) {
            return instances.get(value);

        }
        else {
            // An unknown value is converted to text and wrapped with addIfNotPresent false, so
            // repeated lookups of it give fresh, unregistered instances.
            return new ErrorCode(TextUtils.toText(value), false);
        }
    }


    private ErrorCode(String value, boolean addIfNotPresent) {
        super(value, instances, addIfNotPresent);
        if (addIfNotPresent) {
            // Only the known constants reach the registry, so it holds exactly the codes in the
            // static block.
            instances.put(value, this);
        }
    }
}
