/*
 * Maps channel strings to shared ChannelIndicator instances: three known values register once in
 * the static block, and forValue returns them or builds an unregistered instance.
 */
package threeds.message;

import app.sdk.util.NamedConstant;
import app.sdk.util.TextUtils;
import java.util.HashMap;
import java.util.Map;

public final class ChannelIndicator extends NamedConstant<ChannelIndicator> {

    private ChannelIndicator(String value, boolean isKnown) {
        super(value, registry, isKnown);
        if (isKnown) {
            registry.put(value, this);
        }
    }

    /**
     * Initialised before the static block runs, because static initialisers run in source order
     * and the known constructors write into this map.
     */
    private static final Map<String, ChannelIndicator> registry = new HashMap<>();

    public static ChannelIndicator forValue(Object value) {
        if (value == null || registry.containsKey(value)) {
            return registry.get(value);
        }
        return new ChannelIndicator(TextUtils.toText(value), false);
    }

    // Known values register themselves in the constructor.
    static {
        new ChannelIndicator("01", true);
        new ChannelIndicator("02", true);
        new ChannelIndicator("03", true);
    }
}
