package app.sdk.util;

/**
 * Each kind is distinguished only by object identity; instances carry no state.
 */
public class ValidatorKind {
    public static final ValidatorKind NULL_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind ANY_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind NUMBER_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind OBJECT_VALIDATOR = new ValidatorKind();

    static {
        // These instances are discarded right away and are reachable from nowhere.
        new ValidatorKind();
        new ValidatorKind();
    }
}
