/*
 * Creates SDK transactions through the injected SDK factory and wraps each one in a
 * DefaultTransaction, converting the three SDK failure types into this package's unchecked
 * exceptions.
 */
package app.prinolin;

public final class DefaultTransactionFactory implements TransactionFactory {

  private final app.auth.ThreeDsTransactionFactory service;

  public DefaultTransactionFactory(app.auth.ThreeDsTransactionFactory service) {
    this.service = service;
  }

  @Override
  public Transaction createTransaction(String directoryServerId, String messageVersion) {
    try {
      app.auth.ThreeDsTransaction transaction = service.createTransaction(directoryServerId, messageVersion);
      return new DefaultTransaction(transaction);
    } catch (app.auth.error.ProcessingException e) {
      // A processing failure becomes a bare TransactionException; the SDK message and cause are
      // not carried over.
      throw new TransactionException();
    } catch (app.auth.error.SdkException e) {
      throw new SdkException(e.getMessage(), e.getCause());
    } catch (app.auth.error.ServerErrorException e) {
      throw new RuntimeErrorException(e.getMessage(), e.getErrorCode(), e.getCause());
    }
  }
}
