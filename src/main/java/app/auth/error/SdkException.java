/*
 * A final unchecked exception thrown by the argument checks, with or without a cause; many callers
 * pass null.
 */
package app.auth.error;

public final class SdkException extends RuntimeException {

    public SdkException(String message) {
        super(message);
    }

    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }
}
