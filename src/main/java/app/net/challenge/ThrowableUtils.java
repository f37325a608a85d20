package app.net.challenge;

public final class ThrowableUtils {
    
    /**
     * Convert the Throwable into a readable String
     */
    public static final String normalizedMessage(Throwable throwable) {
        // getLocalizedMessage returns getMessage unless a subclass overrides it.
        String localizedMessage = throwable.getLocalizedMessage();
        // Without a message, toString gives the class name, for example "java.io.IOException".
        return localizedMessage == null ? throwable.toString() : localizedMessage;
    }
}
