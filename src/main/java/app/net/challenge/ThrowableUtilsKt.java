package app.net.challenge;

public final class ThrowableUtilsKt {
    
    /**
     * Convert the Throwable into a readable String
     */
    public static final String normalizedMessage(Throwable $this$normalizedMessage) {
        String localizedMessage = $this$normalizedMessage.getLocalizedMessage();
        // Without a message, toString gives the class name, for example "java.io.IOException".
        return localizedMessage == null ? $this$normalizedMessage.toString() : localizedMessage;
    }
}
