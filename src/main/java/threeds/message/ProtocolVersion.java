package threeds.message;

import app.sdk.util.NamedConstant;
import app.sdk.util.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class ProtocolVersion extends NamedConstant<ProtocolVersion>
{

    /**
     * Filled only by the constructor when register is true.
     */
    private static final Map<String, ProtocolVersion> codes = new HashMap<String, ProtocolVersion>();

    /**
     * Construct an instance.
     *
     * @param code name.
     * @param register {@code true} to register <i>code</i>, {@code false} to avoid that.
     */
    private ProtocolVersion(final String code, final boolean register)
    {
        super(code, codes, register);
        // Unknown values from forValue pass false, so the map holds only the codes listed in the
        // static block.
        if (register)
        {
            codes.put(code, this);
        }
    }

    /**
     * Looks up the registered instance; an unknown code gets a new, unregistered instance.
     *
     * @param code to look for.
     * @return matching instance.
     */
    public static ProtocolVersion forValue(final Object code)
    {
        if (code != null && !codes.containsKey(code))
        {
            return new ProtocolVersion(TextUtils.toText(code), false);
        }
        return codes.get(code);
    }

    static
    {
        // Only "V1" and "V2" resolve to shared instances; any other text builds a throwaway one.
        new ProtocolVersion("V1", true);
        new ProtocolVersion("V2", true);
    }

}
