package app.auth;

/**
 * The directory server id and message version arrive as plain strings, unchecked here.
 */
public interface ThreeDsTransactionFactory {
    /**
     * Creates a new 3DS transaction for a directory server and a message version.
     */
    ThreeDsTransaction createTransaction(String directoryServerId, String messageVersion);
}
