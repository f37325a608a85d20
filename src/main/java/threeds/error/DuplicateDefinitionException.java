package threeds.error;

/**
 * Thrown when duplicate definitions of the same entity occur.
 */
public class DuplicateDefinitionException extends SdkRuntimeException {
    /**
     * The message names the duplicate, as built by NamedConstant.
     */
    public DuplicateDefinitionException(String message) {
        super(message);
    }
}
