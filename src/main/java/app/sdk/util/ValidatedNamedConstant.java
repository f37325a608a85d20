package app.sdk.util;

import app.validation.constraint.NumericRules;
import java.util.Map;

/**
 * Superclass for named constants, ensuring appropriate naming.
 */
public abstract class ValidatedNamedConstant<T extends ValidatedNamedConstant> extends NamedConstant<T> {
    protected ValidatedNamedConstant(final String name, final Map<String, T> registry, final boolean unique) {
        // The unique flag passed up is replaced by the name check result.
        super(name, registry, isValidName(unique, name));
    }

    /**
     * Checks the name only when {@code unique} is set.
     *
     * @param unique    {@code true} if the name is to be checked.
     * @param name      The name to validate.
     * @return  {@code true} if {@code unique} is set, the name is not empty and it passes the name rules.
     */
    private static boolean isValidName(final boolean unique, final String name) {
        if (!unique) {
            return false;
        }
        if (name == null || "".equals(name)) {
            return false;
        }
        // A name is valid only when it parses as an integer, so "12" passes and "abc" fails.
        return NumericRules.parseInteger(null, name).isValid();
    }
}
