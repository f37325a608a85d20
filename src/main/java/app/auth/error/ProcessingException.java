/*
 * A final unchecked exception that keeps a message and an optional cause.
 */
package app.auth.error;

public final class ProcessingException extends RuntimeException {


    public ProcessingException(String message, Throwable cause) {
        super(message, cause);
    }
}
