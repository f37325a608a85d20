package threeds.message;

import app.sdk.util.NamedConstant;
import app.sdk.util.TextUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * Named ErrorCode constants; the codes in the static block are registered at class load.
 */
public final class ErrorCode
        extends NamedConstant<ErrorCode>
{

    private static final Map<String, ErrorCode> codes = new HashMap<String, ErrorCode>();

    /**
     * Construct an instance.
     *
     * @param code name.
     * @param register {@code true} to register <i>code</i>, {@code false} to avoid that.
     */
    private ErrorCode(final String code, final boolean register)
    {
        // The superclass receives the same map and flag.
        super(code, codes, register);
        if (register)
        {
            // Only registered codes go into the map, so lookups of unknown codes never add
            // entries.
            codes.put(code, this);
        }
    }

    /**
     * Looks up the registered instance; an unknown code gets a new, unregistered instance.
     *
     * @param code to look for.
     * @return matching instance.
     */
    public static ErrorCode forValue(final Object code)
    {
        // A non-null key missing from the map builds a new instance on every call; null skips this
        // branch and gets null from the map.
        if (code != null && !codes.containsKey(code))
        {
            return new ErrorCode(TextUtils2.toText(code), false);
        }
        return codes.get(code);
    }

    static
    {
        // The codes jump from "03" to "80"; "04" through "79" are not registered and resolve to
        // throwaway instances.
        new ErrorCode("01", true);

        new ErrorCode("02", true);

        new ErrorCode("03", true);

        new ErrorCode("80", true);

        new ErrorCode("81", true);

        new ErrorCode("82", true);

        new ErrorCode("83", true);

        new ErrorCode("84", true);

        new ErrorCode("85", true);

        new ErrorCode("86", true);

        new ErrorCode("87", true);

        new ErrorCode("88", true);

        new ErrorCode("89", true);

        new ErrorCode("90", true);

        new ErrorCode("91", true);

        new ErrorCode("92", true);

        new ErrorCode("93", true);

        new ErrorCode("94", true);

        new ErrorCode("95", true);

        new ErrorCode("96", true);

        new ErrorCode("97", true);

        new ErrorCode("98", true);

        new ErrorCode("99", true);
    }

}
