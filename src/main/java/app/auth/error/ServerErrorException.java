/*
 * A final unchecked exception that also carries an error code string. The code is set once in the
 * constructor and read through getErrorCode.
 */
package app.auth.error;

public final class ServerErrorException extends RuntimeException {

    private String errorCode;

    public ServerErrorException(String message, String errorCode, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
