/*
 * Dagger factory that resolves a Retrofit instance and turns it into a CardNonceService by way of
 * CardNonceServiceModule. The result is checked for null.
 */
package sqip.internal.card;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CardNonceServiceFactory implements Factory<CardNonceService> {
  private final Provider<Retrofit> retrofitProvider;

  public CardNonceServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static CardNonceServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new CardNonceServiceFactory(retrofitProvider);
  }

  /**
   * Throws NullPointerException with the given message if the module returns null.
   */
  public static CardNonceService provideCardNonceService(Retrofit retrofit) {
    return Preconditions.checkNotNull(
        CardNonceServiceModule.createNonceService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Resolves the Retrofit provider on every call. Caching comes only from the DoubleCheck wrapper
   * in DaggerCardComponent.
   */
  public static CardNonceService provideInstance(Provider<Retrofit> retrofitProvider) {
    return provideCardNonceService(retrofitProvider.get());
  }

  @Override
  public CardNonceService get() {
    return provideInstance(retrofitProvider);
  }
}
