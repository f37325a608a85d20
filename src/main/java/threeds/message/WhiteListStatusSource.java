package threeds.message;

import app.sdk.util.NamedConstant;
import app.sdk.util.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Named WhiteListStatusSource constants; the codes in the static block are registered at class load.
 */
public final class WhiteListStatusSource
        extends NamedConstant<WhiteListStatusSource>
{

    /**
     * Holds one instance per registered code; forValue hands back that same object each time, so
     * registered values can be compared by reference.
     */
    private static final Map<String, WhiteListStatusSource> codes = new HashMap<String, WhiteListStatusSource>();

    /**
     * Construct an instance.
     *
     * @param code name.
     * @param register {@code true} to register <i>code</i>, {@code false} to avoid that.
     */
    private WhiteListStatusSource(final String code, final boolean register)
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
    public static WhiteListStatusSource forValue(final Object code)
    {
        // A non-null key missing from the map builds a new instance on every call; null skips this
        // branch and gets null from the map.
        if (code != null && !codes.containsKey(code))
        {
            // TextUtils.toText gives the new instance its text, but the map check above used the
            // original object, so an Integer 1 never matches "01".
            return new WhiteListStatusSource(TextUtils.toText(code), false);
        }
        // Reached only for registered codes or null; null gives null.
        return codes.get(code);
    }

    static
    {
        // The codes jump from "03" to "80"; "04" through "79" are not registered and resolve to
        // throwaway instances.
        new WhiteListStatusSource("01", true);

        new WhiteListStatusSource("02", true);

        new WhiteListStatusSource("03", true);

        new WhiteListStatusSource("80", true);

        new WhiteListStatusSource("81", true);

        new WhiteListStatusSource("82", true);

        new WhiteListStatusSource("83", true);

        new WhiteListStatusSource("84", true);

        new WhiteListStatusSource("85", true);

        new WhiteListStatusSource("86", true);

        new WhiteListStatusSource("87", true);

        new WhiteListStatusSource("88", true);

        new WhiteListStatusSource("89", true);

        new WhiteListStatusSource("90", true);

        new WhiteListStatusSource("91", true);

        new WhiteListStatusSource("92", true);

        new WhiteListStatusSource("93", true);

        new WhiteListStatusSource("94", true);

        new WhiteListStatusSource("95", true);

        new WhiteListStatusSource("96", true);

        new WhiteListStatusSource("97", true);

        new WhiteListStatusSource("98", true);

        new WhiteListStatusSource("99", true);
    }

}
