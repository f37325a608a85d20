/*
 * Supplies GooglePayNonceService instances for Dagger by pulling a Retrofit from the injected
 * provider and handing it to GooglePayNonceServiceModule.createService. create builds the factory,
 * get serves each request, and the static methods run the same construction without a factory
 * instance.
 */
package sqip.internal.card;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class GooglePayNonceServiceFactory implements Factory<GooglePayNonceService> {
  private final Provider<Retrofit> retrofitProvider;

  public GooglePayNonceServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override public GooglePayNonceService get() {
    // No instance is cached here, so each call asks the provider for a Retrofit and creates a new
    // service.
    return GooglePayNonceServiceFactory.provideInstance(retrofitProvider);
  }

  public static GooglePayNonceServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new GooglePayNonceServiceFactory(retrofitProvider);
  }

  public static GooglePayNonceService provideInstance(Provider<Retrofit> retrofitProvider) {
    return GooglePayNonceServiceFactory.provideNonceService(retrofitProvider.get());
  }

  public static GooglePayNonceService provideNonceService(Retrofit retrofit) {
    GooglePayNonceService googlePayNonceService = GooglePayNonceServiceModule.createService(retrofit);
    // A null from the module throws here with this message instead of being injected.
    Preconditions.checkNotNull(googlePayNonceService, "Cannot return null from a non-@Nullable @Provides method");
    return googlePayNonceService;
  }
}
