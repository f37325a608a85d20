/*
 * Runs buyer verification end to end on Robolectric. A local payments API forwards authentication
 * to a local 3-D Secure server, which uses an ACS certified by one of the SDK's own directory
 * server ids. Each test starts BuyerVerificationActivity with a card nonce, a postal code and an
 * action, waits for it to finish, and then reads the result code and extras. The postal code and
 * amount decide whether the flow ends in a token, an error or a failed verification.
 */
package sqip.internal.verification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import app.net.http.ChallengeLauncher;
import app.payment.model.Action;
import app.payment.model.ApplicationSettings;
import app.payment.model.ContactInfo;
import app.payment.model.CurrencyCode;
import app.payment.model.Money;
import app.payment.model.PaymentData;
import app.payment.model.SquareIdentifier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import sqip.internal.ComponentHolder;
import sqip.internal.ContextCaptureContentProvider;
import stubs.AcsServer;
import stubs.DirectoryServerStub;
import stubs.PaymentsApiServer;
import stubs.PaymentsApiServer.CardDetails;
import stubs.ThreeDsServer;

@RunWith(RobolectricTestRunner.class)
public class BuyerVerificationTest {
  private static final String APP_ID = "sandbox-sq0idb-verify-app";
  private PaymentsApiServer api;
  private AcsServer acs;
  private ThreeDsServer threeDs;
  private String nonce;

  @Before
  public void startServers() throws Exception {
    Robolectric.setupContentProvider(ContextCaptureContentProvider.class); // Android does this at app start
    api = new PaymentsApiServer();
    api.addApplication(APP_ID);
    // One of the SDK's fixed directory servers; its private key is not here, so what its stand-in
    // certifies (the ACS's signed content) is not trusted by the SDK.
    DirectoryServerStub ds = DirectoryServerStub.withKeysElsewhere("TEST_IDENTIFIER_WITH_EC_KEY");
    acs = new AcsServer(ds);
    threeDs = new ThreeDsServer(ds, acs);
    // Authentication requests that reach the payments API are answered by the 3-D Secure server.
    api.setThreeDsServer(threeDs::authentication);
    // The nonce is issued by the server before the tests start, so it matches a card the server
    // knows.
    nonce = api.cardNonce(new CardDetails("4111111111111111", 12, 2099, "94103", "CREDIT"));
    System.setProperty("payments.api.sandbox", api.url());
    System.setProperty("payments.events.sandbox", api.url());
    ApplicationSettings.setSquareApplicationId(APP_ID);
    // Clears the SDK's held state before each test.
    ComponentHolder.INSTANCE.reset();
    ChallengeLauncher.setInstanceRef(null);
  }

  @After
  public void stopServers() {
    api.close();
    threeDs.close();
    acs.close();
  }

  /** Verifies the buyer of paymentSource on the verification screen; answers the screen's result. */
  private ShadowActivity verify(String paymentSource, String postalCode, Action action) throws Exception {
    // A null postal code is accepted here; one test relies on it.
    ContactInfo contact = new ContactInfo.Builder().setPostalCode(postalCode).build("Ada");
    PaymentData data = new PaymentData(paymentSource, action, new SquareIdentifier.LocationToken("LOC-1"), contact);
    Activity activity = Robolectric.buildActivity(BuyerVerificationActivity.class,
        BuyerVerificationActivity.createIntent(RuntimeEnvironment.getApplication(), data)).setup().get();
    // Polls up to 500 times at 20 ms, about ten seconds, until the activity finishes with a
    // result.
    for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return shadowOf(activity);
  }

  private static String extra(ShadowActivity result, String name) {
    return result.getResultIntent().getStringExtra(name);
  }

  @Test
  public void aFrictionlessOrExemptVerificationGivesTheToken() throws Exception {
    ShadowActivity result = verify(nonce, "94103", Action.Store.INSTANCE);
    assertEquals(Activity.RESULT_OK, result.getResultCode());
    // A successful verification returns a token that begins with "verf-".
    assertTrue(extra(result, BuyerVerificationActivity.EXTRA_TOKEN).startsWith("verf-"));

    // A charge with no postal code must also end with RESULT_OK.
    result = verify(nonce, null, new Action.Charge(new Money(1500, CurrencyCode.USD)));
    assertEquals(Activity.RESULT_OK, result.getResultCode());
  }

  @Test
  public void aCreateErrorOrNoNetworkEndsInTheError() throws Exception {
    // The server does not know this nonce and rejects it with invalid_value.
    ShadowActivity result = verify("nonce-made-up", "94103", Action.Store.INSTANCE);
    assertEquals(BuyerVerificationActivity.RESULT_ERROR, result.getResultCode());
    assertEquals("invalid_value", extra(result, BuyerVerificationActivity.EXTRA_ERROR_CODE));

    ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no active network, the flow ends in no_network before it reaches the server.
    shadowOf(connectivity).setActiveNetworkInfo(null);
    result = verify(nonce, "94103", Action.Store.INSTANCE);
    assertEquals("no_network", extra(result, BuyerVerificationActivity.EXTRA_ERROR_CODE));
  }

  @Test
  public void aChallengeThatFailsEndsInAFailedVerification() throws Exception {
    // The test expects this postal code and amount to lead to a challenge; since the directory
    // server's signed content is not trusted, the challenge cannot complete and ends in
    // verification_failed.
    ShadowActivity result = verify(nonce, "10001", new Action.Charge(new Money(25000, CurrencyCode.USD)));
    assertEquals(BuyerVerificationActivity.RESULT_ERROR, result.getResultCode());
    assertEquals("verification_failed", extra(result, BuyerVerificationActivity.EXTRA_ERROR_CODE));
  }
}
