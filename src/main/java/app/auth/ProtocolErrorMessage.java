package app.auth;

/**
 * The error message of a protocol error (carried by ProtocolErrorEvent): the transaction it belongs to
 * and the error code, description and details the ACS sent.
 */
public final class ProtocolErrorMessage {

    private final String transactionId;
    private final String errorCode;
    private final String errorDescription;
    private final String errorDetails;

    /**
     * No argument is checked, and each getter returns exactly what was passed, null included.
     * transactionId is not compared with any event's sdkTransactionId.
     */
    public ProtocolErrorMessage(String transactionId, String errorCode, String errorDescription, String errorDetails) {
        this.transactionId = transactionId;
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
        this.errorDetails = errorDetails;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getErrorDetails() {
        return errorDetails;
    }

    public String getTransactionId() {
        return transactionId;
    }
}
