package app.auth;

/**
 * Immutable pair of SDK transaction id and error message. Neither is checked, so either may be null.
 */
public final class ProtocolErrorEvent {

    private String sdkTransactionId;

    private ProtocolErrorMessage errorMessage;

    public ProtocolErrorEvent(String sdkTransactionId, ProtocolErrorMessage errorMessage) {
        this.sdkTransactionId = sdkTransactionId;
        this.errorMessage = errorMessage;
    }

    /**
     * Returns the instance passed in, not a copy. ProtocolErrorMessage has only final fields.
     */
    public ProtocolErrorMessage getErrorMessage() {
        return errorMessage;
    }

    public String getSdkTransactionId() {
        return sdkTransactionId;
    }
}
