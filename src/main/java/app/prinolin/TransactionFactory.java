package app.prinolin;

/**
 * Factory for 3DS transactions.
 */
public interface TransactionFactory {

  /**
   * Creates a new 3DS transaction.
   */
  Transaction createTransaction(String directoryServerId, String messageVersion);
}
