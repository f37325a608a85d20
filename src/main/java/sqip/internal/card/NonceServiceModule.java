package sqip.internal.card;

import f.y.d.j_2;
import k.s;

public final class NonceServiceModule {
  static {
    // The constructor is private, so this is the only instance ever created, and it is never used.
    new NonceServiceModule();
  }

  private NonceServiceModule() {
  }

  /**
   * Builds the nonce service from the given retrofit instance; a null result is rejected by the
   * check that follows.
   */
  public static final GooglePayNonceService createService(s retrofit) {
    j_2.b(retrofit, "retrofit");
    Object object = retrofit.a(GooglePayNonceService.class);
    j_2.a(object, "retrofit.create(CreateGo\u2026NonceService::class.java)");
    return (GooglePayNonceService)object;
  }
}
