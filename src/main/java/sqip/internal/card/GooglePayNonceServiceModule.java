/*
 * Turns a Retrofit instance into a GooglePayNonceService implementation; the private constructor
 * leaves the static createService as the only public entry point.
 */
package sqip.internal.card;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Retrofit;

public final class GooglePayNonceServiceModule {
  static {
    new GooglePayNonceServiceModule();
  }

  private GooglePayNonceServiceModule() {
  }

  public static final GooglePayNonceService createService(Retrofit retrofit) {
    Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
    // Retrofit builds the implementation from the interface's annotations, and a null result would
    // throw just below.
    GooglePayNonceService service = retrofit.create(GooglePayNonceService.class);
    Intrinsics.checkExpressionValueIsNotNull(service, "retrofit.create(CreateGo\u2026NonceService::class.java)");
    return service;
  }
}
