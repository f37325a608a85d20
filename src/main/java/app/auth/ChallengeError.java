package app.auth;

/**
 * A challenge that failed in the SDK (a runtime error): its error code and message.
 */
public final class ChallengeError {

    private final String errorCode;
    private final String errorMessage;

    /**
     * Nothing is checked; both values are stored as given, null included.
     */
    public ChallengeError(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
