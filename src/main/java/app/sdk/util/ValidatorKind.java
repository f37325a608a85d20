package app.sdk.util;

/**
 * Each kind is distinguished only by object identity; instances carry no state.
 */
public class ValidatorKind {
    public static final ValidatorKind NULL_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind ANY_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind NUMBER_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind OBJECT_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind GENERIC_VALIDATOR = new ValidatorKind();

    static {
        // This instance is discarded right away and is reachable from nowhere.
        new ValidatorKind();
    }
}
