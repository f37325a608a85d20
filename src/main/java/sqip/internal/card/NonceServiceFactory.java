package sqip.internal.card;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Builds the nonce service from a retrofit provider; each get asks the provider again and creates
 * a fresh service.
 */
public final class NonceServiceFactory implements Factory<GooglePayNonceService> {
  private final Provider<Retrofit> retrofitProvider;

  public NonceServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override public GooglePayNonceService get() {
    return NonceServiceFactory.provideInstance(retrofitProvider);
  }

  public static NonceServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new NonceServiceFactory(retrofitProvider);
  }

  public static GooglePayNonceService provideInstance(Provider<Retrofit> retrofitProvider) {
    return NonceServiceFactory.provideNonceService(retrofitProvider.get());
  }

  public static GooglePayNonceService provideNonceService(Retrofit retrofit) {
    GooglePayNonceService googlePayNonceService = NonceServiceModule.createService(retrofit);
    // Check that refuses a null service, giving the message quoted here.
    Preconditions.checkNotNull(googlePayNonceService, "Cannot return null from a non-@Nullable @Provides method");
    return googlePayNonceService;
  }
}
