package example;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import app.payment.model.ApplicationSettings;
import app.payment.model.NonceResult;
import com.privador.android.sdk.R;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import sqip.internal.CardEntryActivity;
import sqip.internal.ComponentProvider;
import sqip.internal.ContextCaptureContentProvider;
import sqip.internal.card.CardResultParcelable;
import sqip.internal.card.GooglePayNonceRequest;
import sqip.internal.config.CheckoutEvent;
import sqip.internal.config.EventLogger;
import stubs.PaymentsApiServer;
import threeds.message.ThreeDsMessage2;

/**
 * The SDK's one short example. It runs under Robolectric, the Android host here, drives each job
 * from its start and prints what the job gives, one step each, in the order of their names. Start it with {@code mvn -q test-compile exec:exec@example}.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Example {

    /** An ARes as a 3DS server sends it. */
    static final String ARES = "{\"messageType\":\"ARes\",\"messageVersion\":\"2.1.0\","
            + "\"threeDSServerTransID\":\"8a880dc0-d2d2-4067-bcb1-b08d1690b26e\","
            + "\"acsTransID\":\"d7c1ee99-9478-44a6-b1f2-391e29c6b340\","
            + "\"dsTransID\":\"f25084f0-5b16-4c0a-ae5d-b24808a95e4b\","
            + "\"sdkTransID\":\"b2385523-a66c-4907-ac3c-91848e8c0067\","
            + "\"transStatus\":\"C\",\"acsChallengeMandated\":\"Y\",\"authenticationType\":\"02\","
            + "\"acsReferenceNumber\":\"ACS-REF-0001\",\"dsReferenceNumber\":\"DS-REF-0001\","
            + "\"acsURL\":\"http://127.0.0.1:8443/challenge\","
            + "\"acsRenderingType\":{\"acsInterface\":\"01\",\"acsUiTemplate\":\"01\"}}";

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Example.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void step1MessageModels() {
        Map<String, Object> map = new Gson().fromJson(ARES, new TypeToken<Map<String, Object>>() { }.getType());
        ThreeDsMessage2 aRes = ThreeDsMessage2.fromMap(map);
        System.out.println("ARes read: messageType=" + aRes.getMessageType()
                + " messageVersion=" + aRes.getMessageVersion()
                + " transStatus=" + aRes.getTransStatus()
                + " acsTransID=" + aRes.getAcsTransId()
                + " acsURL=" + aRes.getAcsUrl()
                + " acsRenderingType=" + aRes.getAcsRenderingType().describe());
        System.out.println("ARes written back: " + aRes.describe());
    }

    @Test
    public void step2MessageValidation() {
        Type map = new TypeToken<Map<String, Object>>() { }.getType();
        ThreeDsMessage2 valid = ThreeDsMessage2.fromMap(new Gson().<Map<String, Object>>fromJson(ARES, map));
        ThreeDsMessage2 invalid = ThreeDsMessage2.fromMap(
                new Gson().<Map<String, Object>>fromJson(ARES.replace("ACS-REF-0001", ""), map));
        System.out.println("ARes as sent: isValid()=" + valid.isValid());
        System.out.println("ARes with an empty acsReferenceNumber: isValid()=" + invalid.isValid());
    }

    @Test
    public void step6GooglePayNonce() throws Exception {
        Robolectric.setupContentProvider(ContextCaptureContentProvider.class); // Android does this at app start
        try (PaymentsApiServer server = new PaymentsApiServer()) {
            String appId = "sandbox-sq0idb-example-app";
            server.addApplication(appId);
            System.setProperty("payments.api.sandbox", server.url());
            ApplicationSettings.setSquareApplicationId(appId);
            GooglePayNonceRequest.Factory factory = ComponentProvider.Companion.getInstance().getComponent();

            String token = server.googlePayToken(
                    new PaymentsApiServer.CardDetails("5105105105105100", 8, 2031, "10001", "DEBIT"));
            System.out.println("Google Pay token " + token + " -> " + requestNonce(factory, token));
            System.out.println("Google Pay token gp-made-up -> " + requestNonce(factory, "gp-made-up"));
        }
    }

    @Test
    public void step7CardEntry() throws Exception {
        Robolectric.setupContentProvider(ContextCaptureContentProvider.class); // Android does this at app start
        try (PaymentsApiServer server = new PaymentsApiServer()) {
            String appId = "sandbox-sq0idb-example-app";
            server.addApplication(appId);
            System.setProperty("payments.api.sandbox", server.url());
            System.setProperty("payments.events.sandbox", server.url());
            ApplicationSettings.setSquareApplicationId(appId);

            Activity screen = Robolectric.buildActivity(CardEntryActivity.class).setup().get();
            type(screen, R.id.sqip_card_number, "5105105105105100");
            type(screen, R.id.sqip_expiration, "0831");
            type(screen, R.id.sqip_cvv, "123");
            type(screen, R.id.sqip_postal, "10001");
            screen.findViewById(R.id.sqip_save).performClick();
            for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            CardResultParcelable result = Shadows.shadowOf(screen).getResultIntent()
                    .getParcelableExtra(CardEntryActivity.EXTRA_CARD_RESULT);
            System.out.println("Card entry: card 5105 1051 0510 5100, 08/31 -> " + result.getResult());

            screen = Robolectric.buildActivity(CardEntryActivity.class).setup().get();
            type(screen, R.id.sqip_card_number, "5105105105105100");
            type(screen, R.id.sqip_expiration, "1320");
            System.out.println("Card entry: expiry typed as 1320 -> field shows \""
                    + ((TextView) screen.findViewById(R.id.sqip_expiration)).getText() + "\", screen says \""
                    + ((TextView) screen.findViewById(R.id.sqip_help)).getText() + "\", save enabled: "
                    + screen.findViewById(R.id.sqip_save).isEnabled());
        }
    }

    private static void type(Activity screen, int field, String text) {
        EditText view = screen.findViewById(field);
        view.requestFocus();
        view.setText(text);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void step9EventLog() throws Exception {
        Robolectric.setupContentProvider(ContextCaptureContentProvider.class); // Android does this at app start
        try (PaymentsApiServer server = new PaymentsApiServer()) {
            System.setProperty("payments.events.sandbox", server.url());
            ApplicationSettings.setSquareApplicationId("sandbox-sq0idb-example-app");
            EventLogger logger = ComponentProvider.Companion.getInstance().getEventLogger();
            logger.log(new CheckoutEvent.CardEntry.FieldInvalid("cvv"));
            logger.log(new CheckoutEvent.BuyerVerification.StatusUpdate("COMPLETED"));
            for (PaymentsApiServer.LoggedEvent event : server.events(2)) {
                System.out.println("Event log received: " + event);
            }
        }
    }

    private static NonceResult requestNonce(GooglePayNonceRequest.Factory factory, String token) throws InterruptedException {
        BlockingQueue<NonceResult> result = new ArrayBlockingQueue<>(1);
        factory.createRequest(token).requestNonce(result::add);
        return result.poll(10, TimeUnit.SECONDS);
    }
}
