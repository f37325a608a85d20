/*
 * Defines the named actions a 3DS server request can carry, registering each standard one by name.
 */
package app.sdk.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Actions a request to the 3DS server names in its "action" field.
 */
public final class Action extends NamedConstant<Action> {
    /**
     * This must be declared before the constants, because static initializers run in textual order
     * and the constructor puts into it.
     */
    private static final Map<String, Action> registry = new HashMap<>();

    public static final Action INIT = new Action("init", true);

    public static final Action CHALLENGE_REQUEST = new Action("challenge-request", true);

    public static final Action APP_FINAL_CRES = new Action("app-final-cres", true);

    static {
        // This action has no field, so it is reachable only through the registry.
        new Action("3ds1-check-enrollment", true);
    }

    private Action(final String name, final boolean standard) {
        super(name, registry, standard);
        if (standard) {
            registry.put(name, this);
        }
    }
}
