package app.auth;

/**
 * A challenge that ran to its end: the SDK transaction and the transaction status ("Y" or "N").
 */
public final class ChallengeCompletion {

    private final String sdkTransactionId;
    private final String transactionStatus;

    /**
     * Nothing is checked; both values are stored as given, so either may be null.
     */
    public ChallengeCompletion(String sdkTransactionId, String transactionStatus) {
        this.sdkTransactionId = sdkTransactionId;
        this.transactionStatus = transactionStatus;
    }

    public String getSdkTransactionId() {
        return sdkTransactionId;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }
}
