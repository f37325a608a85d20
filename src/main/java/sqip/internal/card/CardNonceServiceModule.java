/*
 * Static helper that asks Retrofit for an implementation of CardNonceService built from its
 * annotations.
 */
package sqip.internal.card;

import retrofit2.Retrofit;

public final class CardNonceServiceModule {

  private CardNonceServiceModule() {}

  public static final CardNonceService createNonceService(Retrofit retrofit) {
    // The implementation inherits the base URL, client and converters of the Retrofit instance
    // passed in.
    return retrofit.create(CardNonceService.class);
  }
}
