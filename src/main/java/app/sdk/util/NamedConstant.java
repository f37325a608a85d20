package app.sdk.util;

import java.util.Map;
import java.util.Objects;
import threeds.error.DuplicateDefinitionException;

/**
 * Superclass for named constants.
 */
public abstract class NamedConstant<T extends NamedConstant> implements Marker {
    private final String name;

    /**
     * Initialises the constant.
     *
     * @param name      The constant name.
     * @param registry  The registry.
     * @param unique    {@code true} for a predefined constant.
     *
     * @throws DuplicateDefinitionException if {@code name} has already been declared.
     */
    protected NamedConstant(final String name, final Map<String, T> registry, final boolean unique) {
        // A predefined name already in the registry throws; subclasses add entries to the registry
        // only after this check passes. Unregistered wrappers of a known name are allowed.
        if (unique && registry.containsKey(name)) {
            throw new DuplicateDefinitionException(name + " is already defined");
        }
        this.name = name;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final NamedConstant other = (NamedConstant) o;
        // Equality and hash depend on the class and the name only.
        return Objects.equals(this.name, other.name);
    }

    @Override
    public int hashCode() {
        return this.name == null ? 0 : this.name.hashCode();
    }

    @Override
    public String toString() {
        return this.name;
    }
}
