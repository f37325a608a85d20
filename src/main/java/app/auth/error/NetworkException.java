/*
 * A final unchecked exception that keeps a message and an optional cause.
 */
package app.auth.error;

public final class NetworkException extends RuntimeException {


    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
