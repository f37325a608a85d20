package app.sdk.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration of message types.
 */
public final class MessageType extends NamedConstant<MessageType> {
    private static final Map<String, MessageType> registry = new HashMap<>();

    /**
     * Each constant registers on creation; declaring a name twice throws
     * DuplicateDefinitionException during class initialisation.
     */
    public static final MessageType INIT = new MessageType("init", true);

    public static final MessageType CHALLENGE_REQUEST = new MessageType("challenge-request", true);

    public static final MessageType APP_FINAL_CRES = new MessageType("app-final-cres", true);

    static {
        // Registered but not exposed as a field.
        new MessageType("3ds1-check-enrollment", true);
    }

    private MessageType(final String name, final boolean standard) {
        super(name, registry, standard);
        if (standard) {
            registry.put(name, this);
        }
    }
}
