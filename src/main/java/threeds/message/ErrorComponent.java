package threeds.message;

import app.sdk.util.NamedConstant;
import app.sdk.util.TextUtils;
import java.util.HashMap;
import java.util.Map;

/**
 * Enumerations of the errorComponent field enumeration
 */
public final class ErrorComponent extends NamedConstant<ErrorComponent> {
    /**
     * Must stay above CLIENT and SERVER: static fields initialize in textual order, and their
     * constructors write into this map.
     */
    private static final Map<String, ErrorComponent> instances = new HashMap<String, ErrorComponent>();
    /**
     * Only C and S have named fields; D and A are reached through fromValue.
     */
    public static final ErrorComponent CLIENT  = new ErrorComponent("C", true);
    public static final ErrorComponent SERVER  = new ErrorComponent("S", true);

    static {
        new ErrorComponent("D", true);
        new ErrorComponent("A", true);
    }

    /**
     * Obtains the ErrorComponent with the specified value. Values that are not defined
     * constants will also be mapped to ErrorComponent objects.
     *
     * @param value Any object that represents an enum value
     * @return A ErrorComponent for the given value
     */
    public static ErrorComponent fromValue(Object value) {
        if (value == null || instances.containsKey(value)) {
            return instances.get(value);

        }
        else {
            // An unknown value is wrapped without being registered, so every call makes a new
            // instance.
            return new ErrorComponent(TextUtils.toText(value), false);
        }
    }


    /**
     * Only the class initializer passes true, so fromValue never adds entries.
     */
    private ErrorComponent(String value, boolean addIfNotPresent) {
        super(value, instances, addIfNotPresent);
        if (addIfNotPresent) {
            instances.put(value, this);
        }
    }
}
