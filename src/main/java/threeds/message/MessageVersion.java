/*
 * Named message versions: three standard ones are registered in VERSIONS at class load, with
 * CURRENT set to 2.1.0, and parse reuses them.
 */
package threeds.message;

import app.sdk.util.NamedConstant;
import app.sdk.util.TextUtils;
import java.util.HashMap;
import java.util.Map;

public final class MessageVersion extends NamedConstant<MessageVersion> {
    private static final Map<String, MessageVersion> VERSIONS = new HashMap<>();
    public static final MessageVersion CURRENT;

    static {
        new MessageVersion("2.0.0", true);
        CURRENT = new MessageVersion("2.1.0", true);
        new MessageVersion("2.2.0", true);
    }

    private MessageVersion(final String name, final boolean standard) {
        super(name, VERSIONS, standard);
        if (standard) {
            VERSIONS.put(name, this);
        }
    }

    public static MessageVersion parse(final Object subject) {
        // A known key returns the registered instance and null returns null; any other subject
        // gets a new, unregistered instance named by TextUtils.toText.
        return subject != null && !VERSIONS.containsKey(subject)
                ? new MessageVersion(TextUtils.toText(subject), false)
                : VERSIONS.get(subject);
    }
}
