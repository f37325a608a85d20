package app.prinolin;

public final class DefaultTransactionFactory implements TransactionFactory {

  private final j.b.a.a.j_2 service;

  public DefaultTransactionFactory(j.b.a.a.j_2 service) {
    this.service = service;
  }

  @Override
  public Transaction createTransaction(String bin, String messageVersion) {
    try {
      j.b.a.a.k_2 transaction = service.a(bin, messageVersion);
      return new DefaultTransaction(transaction);
    } catch (j.b.a.a.m.c_2 e) {
      // This SDK failure is replaced by an exception with no message or cause.
      throw new TransactionException();
    } catch (j.b.a.a.m.a_2 e) {
      throw new SdkException(e.getMessage(), e.getCause());
    } catch (j.b.a.a.m.d_2 e) {
      // The SDK error code is passed on, but RuntimeErrorException does not keep it.
      throw new RuntimeErrorException(e.getMessage(), e.a(), e.getCause());
    }
  }
}
