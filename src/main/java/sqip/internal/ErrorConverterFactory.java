/*
 * Supplies the converter that turns an error ResponseBody into a CreateCardNonceErrorResponse. The
 * get method passes the stored Retrofit provider to provide, which fetches a Retrofit, asks
 * ConverterModule for the converter and rejects null.
 */
package sqip.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import sqip.internal.card.CreateCardNonceErrorResponse;

public final class ErrorConverterFactory implements Factory<Converter<ResponseBody, CreateCardNonceErrorResponse>> {
  /**
   * Queried on every get, so this factory caches neither the Retrofit nor the converter; any reuse
   * depends on the provider.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ErrorConverterFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Converter<ResponseBody, CreateCardNonceErrorResponse> get() {
    return provide(retrofitProvider);
  }

  public static Converter<ResponseBody, CreateCardNonceErrorResponse> provideChecked(Retrofit retrofit) {
    Converter<ResponseBody, CreateCardNonceErrorResponse> converter = ConverterModule.provideErrorConverter(retrofit);
    // A null converter from ConverterModule fails here with NullPointerException instead of being
    // handed to the caller.
    Preconditions.checkNotNull(converter, "Cannot return null from a non-@Nullable @Provides method");
    return converter;
  }

  public static ErrorConverterFactory create(Provider<Retrofit> retrofitProvider) {
    return new ErrorConverterFactory(retrofitProvider);
  }

  public static Converter<ResponseBody, CreateCardNonceErrorResponse> provide(Provider<Retrofit> retrofitProvider) {
    return provideChecked(retrofitProvider.get());
  }
}
