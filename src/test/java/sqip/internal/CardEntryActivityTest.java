/*
 * Tests the card entry screen on Robolectric against a local payments server. start() points the
 * SDK's API and event addresses at that server through system properties, registers the app id and
 * builds the activity. Tests type into the fields with type(), press save with submit(), and then
 * read the result intent or the error and help texts. Changing the app id after the activity is
 * built makes the server reject the request.
 */
package sqip.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import app.payment.model.ApplicationSettings;
import app.payment.model.Card;
import com.privador.android.sdk.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import sqip.internal.card.CardResultParcelable;
import stubs.PaymentsApiServer;

@RunWith(RobolectricTestRunner.class)
public class CardEntryActivityTest {
  private static final String APP_ID = "sandbox-sq0idb-card-entry";
  private PaymentsApiServer server;
  private CardEntryActivity activity;

  @Before
  public void start() throws Exception {
    // Registers the provider that Android would create at app start; the SDK code relies on it
    // having run.
    Robolectric.setupContentProvider(ContextCaptureContentProvider.class); // Android does this at app start
    server = new PaymentsApiServer();
    server.addApplication(APP_ID);
    // These properties point both the sandbox API and the event log at the local server, since the
    // app id below begins with "sandbox-".
    System.setProperty("payments.api.sandbox", server.url());
    System.setProperty("payments.events.sandbox", server.url());
    ApplicationSettings.setSquareApplicationId(APP_ID);
    activity = Robolectric.buildActivity(CardEntryActivity.class).setup().get();
  }

  @After
  public void stopServer() {
    server.close();
  }

  @Test
  public void typedCardComesBackAsNonceAndCard() throws Exception {
    // "0830" is read as month 8 of 2030; the expected card has last four "0005" and the postal
    // code that typeCard always types.
    typeCard("3782 822463 10005", "0830", "1234");
    submit();

    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    CardResult result = shadowOf(activity).getResultIntent()
        .<CardResultParcelable>getParcelableExtra(CardEntryActivity.EXTRA_CARD_RESULT).getResult();
    assertTrue(result.getNonce().startsWith("nonce-"));
    assertEquals(new Card(Card.Brand.AMERICAN_EXPRESS, "0005", 8, 2030, "94103", Card.EntryMethod.KEYED,
        Card.InputType.UNKNOWN), result.getCard());
  }

  @Test
  public void pastExpiryIsShownAndBlocksSaving() {
    type(R.id.sqip_card_number, "4111111111111111");
    // "0120" is January 2020, already past, so the help text shows the expiry error and save stays
    // disabled.
    type(R.id.sqip_expiration, "0120");
    assertEquals(activity.getString(R.string.sqip_expiration_invalid), text(R.id.sqip_help));
    assertFalse(activity.findViewById(R.id.sqip_save).isEnabled());
  }

  @Test
  public void serverErrorIsShownOnTheScreen() throws Exception {
    // The id is changed after the screen is built, so the server, which knows only APP_ID, answers
    // with an error.
    ApplicationSettings.setSquareApplicationId("sandbox-sq0idb-unknown-app");
    typeCard("4111111111111111", "1230", "123");
    submit();

    assertFalse(activity.isFinishing());
    assertEquals("Unknown application id sandbox-sq0idb-unknown-app", text(R.id.sqip_error));
    // After the error, the screen stays open and the card field is enabled again so the buyer can
    // retry.
    assertTrue(activity.findViewById(R.id.sqip_card_number).isEnabled());
  }

  private void typeCard(String number, String expiry, String cvv) {
    type(R.id.sqip_card_number, number);
    type(R.id.sqip_expiration, expiry);
    type(R.id.sqip_cvv, cvv);
    type(R.id.sqip_postal, "94103");
  }

  private void type(int field, String text) {
    EditText view = activity.findViewById(field);
    // Focus first, as a user would, so focus-driven handling runs before the text lands.
    view.requestFocus();
    view.setText(text);
    // Drains work posted to the main thread, so the next field sees the effects of this input.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void submit() throws InterruptedException {
    activity.findViewById(R.id.sqip_save).performClick();
    // Polls up to 200 times at 50 ms, about ten seconds, and stops once an error text appears or
    // the activity finishes.
    for (int i = 0; i < 200 && text(R.id.sqip_error).isEmpty() && !activity.isFinishing(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  private String text(int view) {
    return ((TextView) activity.findViewById(view)).getText().toString();
  }
}
