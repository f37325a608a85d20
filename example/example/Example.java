/*
 * Runs the SDK's flows end to end as JUnit tests under Robolectric and prints what each flow
 * returns. The flows covered are reading and validating an ARes, initializing the 3DS SDK,
 * challenge screens, a 3DS server run, nonces, card entry, buyer verification and event logging.
 * Most steps start local servers and point the SDK at them through system properties and
 * ApplicationSettings. The steps share the JVM, the main looper and those settings, and they run
 * in name order, so one step can see state an earlier step left. The helpers type and await drive
 * the main looper by hand, because nothing else runs the work posted to it.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.net.http.ChallengeLauncher;
import app.net.http.ChallengeRequest;
import app.net.http.DefaultHttpFactory;
import app.net.http.DsConfig;
import app.net.http.SessionCache;
import app.payment.model.Action;
import app.payment.model.ApplicationSettings;
import app.payment.model.ContactInfo;
import app.payment.model.CountryCode;
import app.payment.model.CurrencyCode;
import app.payment.model.Money;
import app.payment.model.NonceResult;
import app.payment.model.PaymentData;
import app.payment.model.SquareIdentifier;
import app.prinolin.DirectoryServer;
import app.prinolin.EMVChallengeParameters;
import app.prinolin.InitCallback;
import app.prinolin.SdkException;
import app.prinolin.ConfigParameters;
import app.prinolin.ThreeDsService;
import app.prinolin.Transaction;
import com.privador.android.sdk.ChallengeActivityHolder;
import com.privador.android.sdk.ChallengeFlowActivity;
import com.privador.android.sdk.R;
import com.privador.android.sdk.ResourceIds;
import sqip.internal.CardEntryActivity;
import sqip.internal.GooglePayComponent;
import sqip.internal.ContextCaptureContentProvider;
import sqip.internal.card.CardResultParcelable;
import sqip.internal.card.GooglePayNonceRequest;
import sqip.internal.config.CheckoutEvent;
import sqip.internal.config.EventLogger;
import sqip.internal.verification.BuyerVerificationActivity;
import stubs.AcsServer;
import stubs.DirectoryServerStub;
import stubs.PaymentsApiServer;
import stubs.ThreeDsServer;
import threeds.message.ErrorDetails;
import threeds.message.RequestListener;
import threeds.message.SdkTransaction;
import threeds.message.AuthenticationResponse;
import threeds.message.ThreeDsRequest;
import threeds.message.TransactionResult;

/**
 * The SDK's one short example. It runs under Robolectric, the Android host here, drives each job
 * from its start and prints what the job gives, one step each, in the order of their names. Start it with {@code mvn -q test-compile exec:exec@example}.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the ACS stand-in's certificate is trusted through the JDK's trust store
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

    /**
     * Runs every test of this class through JUnitCore, so the steps keep their fixed name order
     * outside any IDE; each failure's stack trace goes to standard error.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Example.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status is 0 only when every step passed and 1 otherwise, so a build script can
        // tell the outcome.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Gson turns the JSON into a generic map and fromMap builds the model from it; the fields read
     * are printed, then describe() shows the model written back out.
     */
    @Test
    public void step1MessageModels() {
        // The anonymous TypeToken subclass keeps Map<String, Object> as a runtime Type, which Gson
        // needs because generic type arguments are erased.
        Map<String, Object> map = new Gson().fromJson(ARES, new TypeToken<Map<String, Object>>() { }.getType());
        AuthenticationResponse aRes = AuthenticationResponse.fromMap(map);
        System.out.println("ARes read: messageType=" + aRes.getMessageType()
                + " messageVersion=" + aRes.getMessageVersion()
                + " transStatus=" + aRes.getTransStatus()
                + " acsTransID=" + aRes.getAcsTransId()
                + " acsURL=" + aRes.getAcsUrl()
                + " acsRenderingType=" + aRes.getAcsRenderingType().describe());
        System.out.println("ARes written back: " + aRes.describe());
    }

    /**
     * Builds two responses from the same JSON, differing only in acsReferenceNumber, and prints
     * isValid() for each so the effect of that one field is visible.
     */
    @Test
    public void step2MessageValidation() {
        Type map = new TypeToken<Map<String, Object>>() { }.getType();
        AuthenticationResponse valid = AuthenticationResponse.fromMap(new Gson().<Map<String, Object>>fromJson(ARES, map));
        AuthenticationResponse invalid = AuthenticationResponse.fromMap(
                new Gson().<Map<String, Object>>fromJson(ARES.replace("ACS-REF-0001", ""), map));
        System.out.println("ARes as sent: isValid()=" + valid.isValid());
        System.out.println("ARes with an empty acsReferenceNumber: isValid()=" + invalid.isValid());
    }

    /**
     * Registers an app id on a local payments API server, then asks the nonce request factory for
     * a nonce twice: once for a token the server issued and once for one it never issued.
     */
    @Test
    public void step6GooglePayNonce() throws Exception {
        // Done first in each step that uses the SDK's payment components, before any of them is
        // fetched.
        Robolectric.setupContentProvider(ContextCaptureContentProvider.class); // Android does this at app start
        // try-with-resources closes the server when the step ends, including when a print or
        // request throws.
        try (PaymentsApiServer server = new PaymentsApiServer()) {
            String appId = "sandbox-sq0idb-example-app";
            server.addApplication(appId);
            // Set anew in every step from the server that step starts, since each step opens its
            // own server.
            System.setProperty("payments.api.sandbox", server.url());
            ApplicationSettings.setSquareApplicationId(appId);
            GooglePayNonceRequest.Factory factory = GooglePayComponent.Companion.getInstance().getNonceRequestFactory();

            // The token is bound to these card details: number, expiry month 8 and year 2031,
            // postal code and card type.
            String token = server.googlePayToken(
                    new PaymentsApiServer.CardDetails("5105105105105100", 8, 2031, "10001", "DEBIT"));
            System.out.println("Google Pay token " + token + " -> " + requestNonce(factory, token));
            // requestNonce prints null here if no result arrives within its 10 second wait.
            System.out.println("Google Pay token gp-made-up -> " + requestNonce(factory, "gp-made-up"));
        }
    }

    /**
     * Fills a card entry screen with a valid card and saves it, then reads the result the screen
     * finished with. A second screen gets an expiry with month 13, and the step prints how the
     * field, the help text and the save button react.
     */
    @Test
    public void step7CardEntry() throws Exception {
        Robolectric.setupContentProvider(ContextCaptureContentProvider.class); // Android does this at app start
        try (PaymentsApiServer server = new PaymentsApiServer()) {
            String appId = "sandbox-sq0idb-example-app";
            server.addApplication(appId);
            System.setProperty("payments.api.sandbox", server.url());
            // This screen needs both the API endpoint and the event endpoint set to the same local
            // server.
            System.setProperty("payments.events.sandbox", server.url());
            ApplicationSettings.setSquareApplicationId(appId);

            // setup() takes the activity through create, start and resume, so its views exist
            // before anything is typed.
            Activity screen = Robolectric.buildActivity(CardEntryActivity.class).setup().get();
            type(screen, R.id.sqip_card_number, "5105105105105100");
            type(screen, R.id.sqip_expiration, "0831");
            type(screen, R.id.sqip_cvv, "123");
            type(screen, R.id.sqip_postal, "10001");
            screen.findViewById(R.id.sqip_save).performClick();
            // The save result is read only after isFinishing turns true; await idles the main
            // looper between checks so the posted work can finish.
            await(screen::isFinishing);
            CardResultParcelable result = shadowOf(screen).getResultIntent()
                    .getParcelableExtra(CardEntryActivity.EXTRA_CARD_RESULT);
            System.out.println("Card entry: card 5105 1051 0510 5100, 08/31 -> " + result.getResult());

            // A fresh screen, so the first card's state does not carry into the second case.
            screen = Robolectric.buildActivity(CardEntryActivity.class).setup().get();
            type(screen, R.id.sqip_card_number, "5105105105105100");
            // Read as the print above reads 0831 as 08/31, 1320 gives month 13 and year 20, a
            // month outside 1 to 12.
            type(screen, R.id.sqip_expiration, "1320");
            System.out.println("Card entry: expiry typed as 1320 -> field shows \""
                    + ((TextView) screen.findViewById(R.id.sqip_expiration)).getText() + "\", screen says \""
                    + ((TextView) screen.findViewById(R.id.sqip_help)).getText() + "\", save enabled: "
                    + screen.findViewById(R.id.sqip_save).isEnabled());
        }
    }

    /**
     * Focuses the field before setting its text, then drains the main looper so any work the
     * change posted runs before the next field is typed or a button is clicked.
     */
    private static void type(Activity screen, int field, String text) {
        EditText view = screen.findViewById(field);
        view.requestFocus();
        view.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends two events through the SDK's event logger and prints what the local server received.
     */
    @Test
    public void step9EventLog() throws Exception {
        Robolectric.setupContentProvider(ContextCaptureContentProvider.class); // Android does this at app start
        try (PaymentsApiServer server = new PaymentsApiServer()) {
            // Only the event endpoint is needed here; no application is registered on the server
            // for this step.
            System.setProperty("payments.events.sandbox", server.url());
            ApplicationSettings.setSquareApplicationId("sandbox-sq0idb-example-app");
            EventLogger logger = GooglePayComponent.Companion.getInstance().getEventLogger();
            logger.log(new CheckoutEvent.CardEntry.FieldInvalid("cvv"));
            logger.log(new CheckoutEvent.BuyerVerification.StatusUpdate("COMPLETED"));
            // Asks the server for two events, matching the two logged above.
            for (PaymentsApiServer.LoggedEvent event : server.events(2)) {
                System.out.println("Event log received: " + event);
            }
        }
    }

    /**
     * Turns the callback API into a blocking call: the callback adds to a one-slot queue and poll
     * waits up to 10 seconds, returning null if nothing came.
     */
    private static NonceResult requestNonce(GooglePayNonceRequest.Factory factory, String token) throws InterruptedException {
        BlockingQueue<NonceResult> result = new ArrayBlockingQueue<>(1);
        factory.createRequest(token).requestNonce(result::add);
        return result.poll(10, TimeUnit.SECONDS);
    }

    /**
     * Initializes the SDK, creates a transaction for version 2.1.0, shows and dismisses its
     * progress dialog and prints the AReq parameters. It then closes the transaction and tries
     * version 2.2.0, printing the SdkException message.
     */
    @Test
    public void step3ThreeDsService() throws Exception {
        // A directory server with a key pair and root certificate of its own (the stand-in makes them).
        DirectoryServerStub ds = new DirectoryServerStub("A000000999");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThreeDsService service = initialize(ds, activity);

        Transaction transaction = service.getThreeDsService().createTransaction(ds.getId(), "2.1.0");
        // The dialog is built against the host activity, and isShowing is printed between show and
        // dismiss.
        ProgressDialog dialog = transaction.createProgressDialog(activity);
        dialog.show();
        System.out.println("Progress dialog shown: " + dialog.isShowing());
        dialog.dismiss();
        ThreeDsRequest request = transaction.getAuthenticationRequest();
        System.out.println("AReq parameters: sdkTransactionID=" + request.getSdkTransactionID()
                + " sdkAppID=" + request.getSdkAppID()
                + " sdkReferenceNumber=" + request.getSdkReferenceNumber()
                + " messageVersion=" + request.getMessageVersion()
                + "\n  sdkEphemeralPublicKey=" + request.getSdkEphemeralPublicKey()
                + "\n  deviceData (JWE to the directory server's key, " + request.getDeviceData().length()
                + " chars)=" + request.getDeviceData().substring(0, 60) + "...");
        // Closes the first transaction before the second createTransaction call.
        transaction.close();

        // Asks for a message version the SDK refuses, so the catch prints the refusal message.
        try {
            service.getThreeDsService().createTransaction(ds.getId(), "2.2.0");
        } catch (SdkException e) {
            System.out.println("Message version 2.2.0 refused: " + e.getMessage());
        }
    }

    /** Initializes the 3DS SDK with the directory server stand-in as its one directory server. */
    private static ThreeDsService initialize(DirectoryServerStub ds, Activity activity) throws InterruptedException {
        // Configures exactly one directory server, giving its id, public key and root certificate,
        // then starts the SDK's asynchronous initialize and waits for a callback.
        ConfigParameters config = new ConfigParameters();
        config.addDirectoryServer(new DirectoryServer(ds.getId(), ds.getPublicKey(), ds.getRootCertificate(), null));
        ThreeDsService service = new ThreeDsService.Builder().withConfigParameters(config).build(activity);
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals; the array stays final while its slot is written.
        final String[] outcome = new String[1];
        service.initialize(new InitCallback() {
            @Override public void onSuccess() { outcome[0] = "initialized"; }
            @Override public void onError(Exception error) { outcome[0] = "failed: " + error; }
        });
        // If neither callback runs before await gives up, outcome stays null and the line below
        // prints null.
        await(() -> outcome[0] != null); // the device data is read off the main thread
        System.out.println("3DS SDK " + outcome[0] + " with directory server " + ds.getId());
        return service;
    }

    /**
     * Checks the condition before each pause, so it returns at once if the condition already
     * holds. Otherwise it sleeps 20 ms and idles the main looper, at most 1000 times, which is
     * about 20 seconds plus looper time. Reaching the limit is not reported, so callers read
     * whatever state exists.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs the challenge twice, once with the code the ACS holds and once with a wrong one. Each
     * run creates a transaction, sends its AReq straight to the local ACS, and hands the ARes
     * fields to doChallenge. The step then builds the challenge screen, submits a code and prints
     * the outcome or the next page.
     */
    @Test
    public void step4ChallengeScreens() throws Exception {
        DirectoryServerStub ds = new DirectoryServerStub("A000000999");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThreeDsService service = initialize(ds, activity);
        // The ACS is built from the same directory server the SDK was configured with.
        try (AcsServer acs = new AcsServer(ds)) {
            // true uses the ACS's secret for this transaction; false uses "000000x".
            for (boolean rightCode : new boolean[] {true, false}) {
                // The app's part: an AReq to the ACS (here straight to the stand-in), then the challenge call with the ARes.
                Transaction transaction = service.getThreeDsService().createTransaction(ds.getId(), "2.1.0");
                ThreeDsRequest areq = transaction.getAuthenticationRequest();
                // The SDK transaction id, reference number and ephemeral public key from the AReq
                // go to the ACS, which answers with the fields doChallenge needs.
                Map<String, String> ares = acs.authenticate(areq.getSdkTransactionID(), areq.getSdkReferenceNumber(),
                        areq.getSdkEphemeralPublicKey(), AcsServer.TEXT);
                // Each listener callback writes its own text into this slot, so the await below
                // sees whichever callback ran.
                final String[] result = new String[1];
                transaction.doChallenge(activity, new EMVChallengeParameters(ares.get("acsReferenceNumber"),
                        ares.get("acsSignedContent"), ares.get("acsTransID"), ares.get("threeDSServerTransID")),
                        new RequestListener() {
                            @Override public void onChallenge(SdkTransaction t) { result[0] = "completed, transStatus " + t.getTransactionStatus(); }
                            @Override public void onResult(TransactionResult r) { result[0] = "protocol error " + r.getErrorMessage().getErrorCode(); }
                            @Override public void onFailure(ErrorDetails d) { result[0] = "runtime error " + d.getErrorCode(); }
                            @Override public void close() { result[0] = "cancelled"; }
                            @Override public void clear() { result[0] = "timed out"; }
                        }, 5);
                // Robolectric records started activities instead of running them, so the intent
                // doChallenge started on the host activity is taken here and built by hand.
                ChallengeFlowActivity screen = Robolectric.buildActivity(ChallengeFlowActivity.class,
                        shadowOf(activity).getNextStartedActivity()).setup().get();
                // The page is read only after a fragment is attached to the container, since it
                // appears through work posted to the main looper.
                await(() -> screen.getSupportFragmentManager().findFragmentById(ResourceIds.container) != null);

                // The cardholder types the code the ACS sent by SMS (or a wrong one) and submits it.
                View page = screen.getSupportFragmentManager().findFragmentById(ResourceIds.container).getView();
                // The right code is fetched from the ACS by this transaction's acsTransID.
                String code = rightCode ? acs.cardholderSecret(ares.get("acsTransID")) : "000000x";
                System.out.println("Challenge screen: " + ((TextView) page.findViewById(ResourceIds.info_text)).getText()
                        + " -> cardholder enters " + code);
                ((EditText) page.findViewById(ResourceIds.editText)).setText(code);
                page.findViewById(ResourceIds.submit_btn).performClick();
                // Stops once a listener callback has fired or the container holds a different view
                // than the page just submitted.
                await(() -> result[0] != null
                        || screen.getSupportFragmentManager().findFragmentById(ResourceIds.container).getView() != page);
                // A null result means no callback fired, so the challenge went on to a new page,
                // whose info text is printed instead.
                if (result[0] != null) {
                    System.out.println("Challenge result: " + result[0]);
                } else {
                    View next = screen.getSupportFragmentManager().findFragmentById(ResourceIds.container).getView();
                    System.out.println("The screen answers: " + ((TextView) next.findViewById(ResourceIds.info_text)).getText());
                }
            }
        }
    }

    /**
     * Runs the 3DS server flow three times against local DS, ACS and 3DS servers: with a consent
     * id, with none, and with an endpoint that has no host.
     */
    @Test
    public void step5ThreeDsServerFlow() throws Exception {
        DirectoryServerStub ds = new DirectoryServerStub("A000000999");
        // singletonList gives a one-element, unmodifiable list: the run knows only this directory
        // server.
        DsConfig dsConfig = new DsConfig(Collections.singletonList(
                new DirectoryServer(ds.getId(), ds.getPublicKey(), ds.getRootCertificate(), null)));
        // Both servers close in reverse order when the step ends.
        try (AcsServer acs = new AcsServer(ds); ThreeDsServer server = new ThreeDsServer(ds, acs)) {
            System.out.println("Frictionless run (a card with a consent on file):");
            runThreeDsServerFlow(server.endpoint(), dsConfig, "consent-0001", acs);
            System.out.println("Run with a challenge (no consent on file; the cardholder enters the code the ACS sent):");
            runThreeDsServerFlow(server.endpoint(), dsConfig, null, acs);
            System.out.println("A bad endpoint (no host):");
            // "/3ds" has no host, so this run is expected to end through the error subscriber.
            runThreeDsServerFlow("/3ds", dsConfig, "consent-0001", acs);
        }
    }

    /** Runs one 3DS authentication with the 3DS server at endpoint, printing what the callbacks get. */
    private static void runThreeDsServerFlow(String endpoint, DsConfig dsConfig, String consentId, AcsServer acs)
            throws InterruptedException {
        // Written only by the result and error subscribers; the loop below ends when either sets
        // it.
        final boolean[] ended = new boolean[1];
        // Holds the ARes's acsTransID so the loop can ask the ACS for this transaction's code.
        final String[] acsTransId = new String[1];
        // A fresh SessionCache for each run keeps each run's subscriptions separate.
        SessionCache session = new SessionCache();
        session.getCompletionChannel().subscribe(init -> System.out.println("  directory server: "
                + init.getDsIdentifier() + ", 3DS server transaction " + init.getTransactionId()));
        // The function set as the channel's value fills the AReq's consent with a card id and the
        // given consent id, which may be null.
        session.getChallengeChannel().setValue(aReq -> {
            aReq.getConsent().setCardId("4111111111111111");
            aReq.getConsent().setConsentId(consentId);
        });
        session.getChallengeChannel().subscribe(aRes -> {
            System.out.println("  ARes: " + aRes.describe());
            acsTransId[0] = aRes.getAcsTransId().getValue();
        });
        session.getChallengeHolder().subscribe(result -> {
            System.out.println("  result: " + result.describe());
            ended[0] = true;
        });
        session.getHttpHolder().subscribe(error -> {
            System.out.println("  error: " + error.describe());
            ended[0] = true;
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // start() only launches the flow; results come back through the session's subscribers
        // while the loop below idles the looper.
        new ChallengeLauncher(new ChallengeRequest(endpoint, activity, session, "en", dsConfig, 300L,
                null, new DefaultHttpFactory())).start();
        Activity screen = null;
        // There is no iteration limit: the loop runs until a result or an error subscriber fires.
        while (!ended[0]) { // the HTTP exchanges run off the main thread and post back to it
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // Each pass checks for an activity the SDK started and builds it from the challenge
            // activity class held in ChallengeActivityHolder.
            Intent challenge = shadowOf(activity).getNextStartedActivity();
            if (challenge != null) { // Android's part: start the challenge screen the SDK asks for
                screen = (Activity) Robolectric.buildActivity(ChallengeActivityHolder.challengeActivityClass, challenge).setup().get();
            }
            // screen stays null until a challenge screen starts, and it is null for the whole
            // frictionless run.
            TextView code = screen != null ? screen.findViewById(ResourceIds.editText) : null;
            // The empty-text check makes the code be entered and submitted once per field; once
            // text is set, later passes skip it.
            if (code != null && code.getText().length() == 0) {
                code.setText(acs.cardholderSecret(acsTransId[0]));
                System.out.println("  challenge screen: code " + code.getText() + " entered and submitted");
                screen.findViewById(ResourceIds.submit_btn).performClick();
            }
        }
    }

    /**
     * Issues a card nonce on the local payments server, routes its 3DS authentication to the local
     * 3DS server, and verifies the buyer twice with different postal codes.
     */
    @Test
    public void step8BuyerVerification() throws Exception {
        Robolectric.setupContentProvider(ContextCaptureContentProvider.class); // Android does this at app start
        // The 3DS server works with one of the SDK's fixed directory servers, whose private key is not
        // here: the ACS's signed content, certified by the stand-in's own root, does not verify.
        DirectoryServerStub ds = DirectoryServerStub.withKeysElsewhere("TEST_IDENTIFIER_WITH_EC_KEY");
        // The ACS and 3DS server use the directory server built with withKeysElsewhere, whose keys
        // are not held here.
        try (PaymentsApiServer server = new PaymentsApiServer(); AcsServer acs = new AcsServer(ds);
                ThreeDsServer threeDs = new ThreeDsServer(ds, acs)) {
            String appId = "sandbox-sq0idb-example-app";
            server.addApplication(appId);
            // The payments server forwards authentication requests to the local 3DS server through
            // this method reference.
            server.setThreeDsServer(threeDs::authentication);
            ChallengeLauncher.setInstanceRef(null); // the SDK service step 5 left is for its own directory server
            System.setProperty("payments.api.sandbox", server.url());
            System.setProperty("payments.events.sandbox", server.url());
            ApplicationSettings.setSquareApplicationId(appId);
            // The nonce's card has billing postal code 94103, which the first verification repeats
            // and the second does not.
            String nonce = server.cardNonce(new PaymentsApiServer.CardDetails("4111111111111111", 12, 2031, "94103", "CREDIT"));

            System.out.println("Verify the buyer (billing postal code on file, frictionless): "
                    + verifyBuyer(nonce, "94103"));
            System.out.println("Verify the buyer (another postal code, a challenge): " + verifyBuyer(nonce, "10001"));
        }
    }

    /** Runs the buyer verification screen for a charge of $250.00 and describes what it returns. */
    private static String verifyBuyer(String nonce, String postalCode) throws InterruptedException {
        // Builds a contact with the given postal code and country US, and a charge of 25000 in USD
        // for the nonce at one location. It then runs the verification activity from the SDK's own
        // intent until the activity finishes.
        ContactInfo contact = new ContactInfo.Builder().setPostalCode(postalCode).setCountryCode(CountryCode.US)
                .build("Ada");
        PaymentData data = new PaymentData(nonce, new Action.Charge(new Money(25000, CurrencyCode.USD)),
                new SquareIdentifier.LocationToken("LOC-EXAMPLE"), contact);
        Activity activity = Robolectric.buildActivity(BuyerVerificationActivity.class,
                BuyerVerificationActivity.createIntent(RuntimeEnvironment.getApplication(), data)).setup().get();
        // No iteration limit: the loop ends only when the activity finishes.
        while (!activity.isFinishing()) { // the HTTP exchanges run off the main thread and post back to it
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent result = shadowOf(activity).getResultIntent();
        // RESULT_OK selects the token extra; any other result code reads the error code and
        // message extras.
        return shadowOf(activity).getResultCode() == Activity.RESULT_OK
                ? "token " + result.getStringExtra(BuyerVerificationActivity.EXTRA_TOKEN)
                : "error " + result.getStringExtra(BuyerVerificationActivity.EXTRA_ERROR_CODE) + ": "
                        + result.getStringExtra(BuyerVerificationActivity.EXTRA_ERROR_MESSAGE);
    }
}
