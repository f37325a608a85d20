package app.validation.constraint;

/**
 * Constraints which can be applied to a Node
 */
public enum ConstraintKey {
    /**
     * Keys used both as option names and as error codes.
     */
    MIN,
    MAX,
    MIN_LENGTH,
    MAX_LENGTH,
    LENGTH,
    FORMAT,
    ALLOW_EMPTY,
    ARGUMENT_KEY,
    STRICT,
    VALUE;
}
