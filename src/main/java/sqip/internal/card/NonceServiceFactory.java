package sqip.internal.card;

import e.a.a_2;
import k.s;
import m.b.b_2;
import m.b.c_2;

/**
 * Builds the nonce service from a retrofit provider; each get asks the provider again and creates
 * a fresh service.
 */
public final class NonceServiceFactory implements b_2<GooglePayNonceService> {
  private final a_2<s> retrofitProvider;

  public NonceServiceFactory(a_2<s> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override public GooglePayNonceService get() {
    return NonceServiceFactory.provideInstance(retrofitProvider);
  }

  public static NonceServiceFactory create(a_2<s> retrofitProvider) {
    return new NonceServiceFactory(retrofitProvider);
  }

  public static GooglePayNonceService provideInstance(a_2<s> retrofitProvider) {
    return NonceServiceFactory.provideNonceService(retrofitProvider.get());
  }

  public static GooglePayNonceService provideNonceService(s retrofit) {
    GooglePayNonceService googlePayNonceService = NonceServiceModule.createService(retrofit);
    // Check that refuses a null service, giving the message quoted here.
    c_2.a(googlePayNonceService, "Cannot return null from a non-@Nullable @Provides method");
    return googlePayNonceService;
  }
}
