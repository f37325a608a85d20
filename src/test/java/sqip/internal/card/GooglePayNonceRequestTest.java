/*
 * Tests the exchange of Google Pay tokens for a card nonce against a local payments server whose
 * address comes from a system property. request() turns the callback-style requestNonce into a
 * blocking call. Other tests cover how a closed server, a missing network, a rejected token and a
 * minimum API level surface as typed errors. The last test checks how the app id's prefix picks
 * the environment and the base URL.
 */
package sqip.internal.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import app.payment.model.ApplicationSettings;
import app.payment.model.Card;
import app.payment.model.NonceResult;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import sqip.internal.ApiBaseUrlFactory;
import sqip.internal.GooglePayComponent;
import sqip.internal.ContextCaptureContentProvider;
import sqip.internal.EnvironmentResolver;
import sqip.internal.SqipInternalComponent;
import stubs.PaymentsApiServer;
import stubs.PaymentsApiServer.CardDetails;

@RunWith(RobolectricTestRunner.class)
public class GooglePayNonceRequestTest {
  private static final String APP_ID = "sandbox-sq0idb-test-app";
  /**
   * A card with expiry year 2099, so expiry never fails; the server turns it into Google Pay
   * tokens on request.
   */
  private final CardDetails card = new CardDetails("4111111111111111", 12, 2099, "94103", "CREDIT");
  private PaymentsApiServer server;

  @Before
  public void startServer() throws Exception {
    Robolectric.setupContentProvider(ContextCaptureContentProvider.class); // Android does this at app start
    server = new PaymentsApiServer();
    server.addApplication(APP_ID);
    System.setProperty("payments.api.sandbox", server.url());
    // The "sandbox-" prefix makes the SDK use the sandbox API property set just above.
    ApplicationSettings.setSquareApplicationId(APP_ID);
  }

  @After
  public void stopServer() {
    server.close();
  }

  private static NonceResult request(GooglePayNonceRequest.Factory factory, String token) throws InterruptedException {
    // Capacity 1 is enough because each request delivers one result; poll waits up to ten seconds
    // and returns null if none arrives.
    BlockingQueue<NonceResult> results = new ArrayBlockingQueue<>(1);
    factory.createRequest(token).requestNonce(results::add);
    return results.poll(10, TimeUnit.SECONDS);
  }

  private static GooglePayNonceRequest.Factory newFactory() {
    // A new component per call, so no state from an earlier request carries over.
    return SqipInternalComponent.builder().build().getNonceRequestFactory();
  }

  private static void assertError(NonceResult result, NonceResult.Error.Type type, String code) {
    NonceResult.Error error = (NonceResult.Error) result;
    assertEquals(type, error.getType());
    assertEquals(code, error.getCode());
  }

  @Test
  public void exchangesTokenForNonceAndCard() throws Exception {
    // Goes through the shared GooglePayComponent instance, and both requests share this one
    // factory.
    GooglePayNonceRequest.Factory factory = GooglePayComponent.Companion.getInstance().getNonceRequestFactory();
    NonceResult.Success first = (NonceResult.Success) request(factory, server.googlePayToken(card));
    NonceResult.Success second = (NonceResult.Success) request(factory, server.googlePayToken(card));

    assertEquals(new Card(Card.Brand.VISA, "1111", 12, 2099, "94103", Card.EntryMethod.GOOGLE_PAY,
        Card.InputType.CREDIT), first.getCard());
    assertTrue(first.getNonce().startsWith("nonce-"));
    // Two tokens for the same card must give two different nonces.
    assertNotEquals(first.getNonce(), second.getNonce());
  }

  @Test
  public void noNetwork() throws Exception {
    // The token is issued before the server closes, so the failure comes only from the failed
    // connection.
    String token = server.googlePayToken(card);
    server.close();
    assertError(request(newFactory(), token), NonceResult.Error.Type.NO_NETWORK, "google_pay_no_network");

    ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // Second case: the connectivity manager reports no active network, and the test expects the
    // same error type and code as for the refused connection.
    shadowOf(manager).setActiveNetworkInfo(null);
    assertError(request(newFactory(), token), NonceResult.Error.Type.NO_NETWORK, "google_pay_no_network");
  }

  @Test
  public void errorResponse() throws Exception {
    // "gp-unknown" was never issued by the server, which answers with a usage error, code and
    // debug message.
    NonceResult.Error error = (NonceResult.Error) request(newFactory(), "gp-unknown");
    assertEquals(NonceResult.Error.Type.USAGE_ERROR, error.getType());
    assertEquals("google_pay_invalid_google_pay_token", error.getCode());
    assertEquals("The token stands for no card", error.getDebugMessage());
  }

  @Test
  public void unsupportedClientVersion() throws Exception {
    // A minimum level of 99 makes the server refuse this client as unsupported.
    server.setMinimumApiLevel(99);
    assertError(request(newFactory(), server.googlePayToken(card)), NonceResult.Error.Type.UNSUPPORTED_SDK_VERSION,
        "google_pay_unsupported_sdk_version");
  }

  @Test
  public void environmentFromAppId() {
    // Production and staging need their addresses set here; only sandbox was set in startServer.
    System.setProperty("payments.api.production", "http://production.invalid/");
    System.setProperty("payments.api.staging", "http://staging.invalid/");
    // Each row holds the app id, the expected environment name and the expected base URL: the
    // "sandbox-sq0idb-" prefix maps to SANDBOX, "sq0ids-" to STAGING and "sq0idp-" to PRODUCTION.
    String[][] cases = {
        {"sandbox-sq0idb-app", "SANDBOX", server.url()},
        {"sq0ids-app", "STAGING", "http://staging.invalid/"},
        {"sq0idp-app", "PRODUCTION", "http://production.invalid/"}};
    for (String[] c : cases) {
      ApplicationSettings.setSquareApplicationId(c[0]);
      assertEquals(c[1], EnvironmentResolver.instance.getEnvironment().name());
      assertEquals(c[2], ApiBaseUrlFactory.provide());
    }
  }
}
