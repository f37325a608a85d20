/*
 * Logs a single card entry event through the SDK's event logger and reads it back from a local
 * payments server. It checks the catalog name, the event name, the invalid field and the app
 * package that the logger adds.
 */
package sqip.internal.config;

import static org.junit.Assert.assertEquals;

import app.payment.model.ApplicationSettings;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import sqip.internal.ContextCaptureContentProvider;
import sqip.internal.SqipInternalComponent;
import stubs.PaymentsApiServer;

@RunWith(RobolectricTestRunner.class)
public class EventLoggerTest {

  @Test
  public void loggedEventReachesTheEventLog() throws Exception {
    Robolectric.setupContentProvider(ContextCaptureContentProvider.class); // Android does this at app start
    // Try-with-resources closes the server even when an assertion fails.
    try (PaymentsApiServer server = new PaymentsApiServer()) {
      System.setProperty("payments.events.sandbox", server.url());
      ApplicationSettings.setSquareApplicationId("sandbox-sq0idb-test-app");
      SqipInternalComponent.builder().build().getEventLogger().log(new CheckoutEvent.CardEntry.FieldInvalid("cvv"));

      // Asks the server for one logged event; the logger sends it to the address in
      // payments.events.sandbox.
      PaymentsApiServer.LoggedEvent logged = server.events(1).get(0);
      JsonObject data = logged.data();
      assertEquals("card_entry", logged.catalogName());
      assertEquals("Field Invalid", data.get("event_name").getAsString());
      assertEquals("cvv", data.getAsJsonObject("event").get("field").getAsString());
      // The logger adds the host app's package name to each event, as this check shows.
      assertEquals(RuntimeEnvironment.getApplication().getPackageName(), data.get("app_package").getAsString());
    }
  }
}
