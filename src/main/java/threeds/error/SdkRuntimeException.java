package threeds.error;

/**
 * Umbrella superclass for runtime exceptions owned by the SDK.
 */
class SdkRuntimeException extends RuntimeException {
    /**
     * Carries only a message; subclasses pass it through.
     */
    SdkRuntimeException(String message) {
        super(message);
    }
}
