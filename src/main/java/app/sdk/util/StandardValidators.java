/*
 * Adds a fixed set of error-kind constants to those inherited from ValidatorKind. Each constant is
 * a distinct new instance with no state, so a kind is known only by which constant it is. Since
 * ValidatorKind defines no equals, two kinds match only when they are the same object. The rule
 * tables pick one per field, for example STRING_VALIDATOR for transaction IDs and
 * VERSION_VALIDATOR for message versions.
 */
package app.sdk.util;

/**
 * Extending ValidatorKind makes the inherited constants, such as NUMBER_VALIDATOR, reachable
 * through this class as well, and lets each constant here be created with a plain constructor
 * call.
 */
public class StandardValidators extends ValidatorKind {
    public static final ValidatorKind BOOLEAN_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind DATE_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind URL_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind ENUM_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind EMAIL_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind STRING_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind BYTE_VALIDATOR = new ValidatorKind();
    /**
     * LIST_VALIDATOR is the kind given to list-valued fields such as messageExtension.
     */
    public static final ValidatorKind LIST_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind MAP_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind LONG_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind DOUBLE_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind PHONE_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind VERSION_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind UUID_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind IP_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind CURRENCY_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind ZIP_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind COUNTRY_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind LANGUAGE_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind TIMESTAMP_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind PERCENT_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind POSTAL_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind PORT_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind HASH_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind TOKEN_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind PATH_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind COLOR_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind FLAG_VALIDATOR = new ValidatorKind();
    public static final ValidatorKind RENDERING_TYPE_VALIDATOR = new ValidatorKind();
}
