/*
 * Drives the 3-D Secure challenge flow end to end on Robolectric against a local directory server
 * and ACS. setUp registers the directory server's keys and root certificate, then initializes the
 * service and waits for it. Each test calls challenge() to authenticate a new transaction and
 * start ChallengeFlowActivity. It then acts on the shown fragment and asserts the text that the
 * RequestListener callbacks write into outcome. Callbacks run off the test thread, so every wait
 * goes through await(), which sleeps and drains the main looper until its condition holds.
 */
package com.privador.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Map;

import app.prinolin.DirectoryServer;
import app.prinolin.EMVChallengeParameters;
import app.prinolin.InitCallback;
import app.prinolin.ConfigParameters;
import app.prinolin.ThreeDsService;
import app.prinolin.Transaction;
import stubs.AcsServer;
import stubs.DirectoryServerStub;
import threeds.message.ErrorDetails;
import threeds.message.RequestListener;
import threeds.message.SdkTransaction;
import threeds.message.ThreeDsRequest;
import threeds.message.TransactionResult;

/** The ACS stand-in's TLS certificate is trusted through the JDK's trust store properties, which Conscrypt does not read. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChallengeFlowTest {

    /**
     * Registered in ConfigParameters during setUp; challenge() with signedByTheDs false uses a
     * separate object that has only the same id.
     */
    private DirectoryServerStub ds;
    private AcsServer acs;
    private ThreeDsService service;
    /**
     * The ACS answer for the current transaction; tests read acsTransID from it to ask the ACS for
     * the answer the cardholder should give.
     */
    private Map<String, String> ares;
    private ChallengeFlowActivity screen;
    /**
     * Written by the init and RequestListener callbacks and null until one fires, so tests reset
     * it to null before starting another challenge.
     */
    private String outcome;

    @Before
    public void setUp() throws Exception {
        // The same id is later passed to createTransaction and to the second DirectoryServerStub,
        // so the SDK looks up this directory server for each transaction.
        ds = new DirectoryServerStub("A000000999");
        acs = new AcsServer(ds);
        ConfigParameters config = new ConfigParameters();
        config.addDirectoryServer(new DirectoryServer(ds.getId(), ds.getPublicKey(), ds.getRootCertificate(), null));
        service = new ThreeDsService.Builder().withConfigParameters(config).build(Robolectric.setupActivity(Activity.class));
        service.initialize(new InitCallback() {
            @Override public void onSuccess() { outcome = "initialized"; }
            @Override public void onError(Exception e) { outcome = "failed"; }
        });
        // Initialization reports through its callback, so the test waits for either answer and
        // then clears outcome for the challenge callbacks.
        await(() -> outcome != null);
        outcome = null;
    }

    @After
    public void tearDown() {
        // Each test builds a new ACS in setUp, so it is closed here to release it before the next
        // test.
        acs.close();
    }

    /** Runs the challenge call of a new transaction as the app does, and starts the screen it asks for. */
    private void challenge(String acsUiType, boolean signedByTheDs) throws Exception {
        // Each call starts a fresh transaction, which lets one test run several challenges one
        // after another.
        Transaction transaction = service.getThreeDsService().createTransaction(ds.getId(), "2.1.0");
        ThreeDsRequest areq = transaction.getAuthenticationRequest();
        // When signedByTheDs is false, the signed content comes from a new AcsServer whose
        // directory server is not the one registered in setUp.
        ares = (signedByTheDs ? acs : new AcsServer(new DirectoryServerStub(ds.getId()))).authenticate(
                areq.getSdkTransactionID(), areq.getSdkReferenceNumber(), areq.getSdkEphemeralPublicKey(), acsUiType);
        Activity host = Robolectric.setupActivity(Activity.class);
        // The EMV parameters are taken straight from the ARes map, so the SDK sees exactly what
        // the ACS returned.
        transaction.doChallenge(host, new EMVChallengeParameters(ares.get("acsReferenceNumber"),
                ares.get("acsSignedContent"), ares.get("acsTransID"), ares.get("threeDSServerTransID")),
                new RequestListener() {
                    // Each callback writes a distinct prefix, so assertions can tell which path
                    // ended the challenge; for example a completed challenge with status Y yields
                    // "completed Y".
                    @Override public void onChallenge(SdkTransaction t) { outcome = "completed " + t.getTransactionStatus(); }
                    @Override public void onResult(TransactionResult r) { outcome = "protocol error " + r.getErrorMessage().getErrorCode(); }
                    @Override public void onFailure(ErrorDetails d) { outcome = "runtime error " + d.getErrorCode(); }
                    // close() and clear() map to "cancelled" and "timed out"; the cancel and
                    // timeout tests rely on these exact strings.
                    @Override public void close() { outcome = "cancelled"; }
                    @Override public void clear() { outcome = "timed out"; }
                }, 5);
        // A null intent means the SDK refused before opening a screen; screen then stays null,
        // which the signature test asserts.
        Intent started = shadowOf(host).getNextStartedActivity();
        if (started != null) {
            screen = Robolectric.buildActivity(ChallengeFlowActivity.class, started).setup().get();
            // Waits for either the first challenge fragment or an early end, so a failure surfaces
            // as an outcome rather than a timeout.
            await(() -> fragment() != null || outcome != null);
        }
    }

    private Fragment fragment() {
        // The challenge screen swaps fragments in this container; submitCode compares fragment
        // identity to notice that a new page was shown.
        return screen.getSupportFragmentManager().findFragmentById(ResourceIds.container);
    }

    private String infoText() {
        return ((TextView) fragment().getView().findViewById(ResourceIds.info_text)).getText().toString();
    }

    /** Types a code and submits it; waits for the next screen or the end. */
    private void submitCode(String code) throws InterruptedException {
        // The current fragment is kept so the wait can detect its replacement by the ACS's next
        // page.
        Fragment before = fragment();
        ((TextView) before.getView().findViewById(ResourceIds.editText)).setText(code);
        before.getView().findViewById(ResourceIds.submit_btn).performClick();
        // Ends when the fragment is replaced (for example by a retry page) or when the flow
        // finishes.
        await(() -> fragment() != before || outcome != null);
    }

    /**
     * Polls up to 500 times with 20 ms sleeps, about ten seconds, idling the main looper each
     * round so posted UI work runs.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the loop, so a condition met on the last round
        // still passes.
        assertTrue("waited too long", done.getAsBoolean());
    }

    @Test
    public void aTextChallengeCompletesWithTheCodeThatCameBySms() throws Exception {
        challenge(AcsServer.TEXT, true);
        assertTrue(outcome, fragment() instanceof TextChallengeFragment);
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> " + acs.cardholderSecret(ares.get("acsTransID")) + " is your code");
        // Play services' part: the retriever has started (there is no Play services here), then the SMS came.
        new SmsRetrieverStartListener((TextChallengeFragment) fragment()).onSuccess(null);
        // The fragment only reads the code after the start listener fires; that is why the call
        // above comes before the broadcast.
        screen.sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
        TextView input = fragment().getView().findViewById(ResourceIds.editText);
        assertEquals(acs.cardholderSecret(ares.get("acsTransID")), input.getText().toString());
        fragment().getView().findViewById(ResourceIds.submit_btn).performClick();
        await(() -> outcome != null);
        assertEquals("completed Y", outcome);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void selectionAndOutOfBandScreensSendWhatTheCardholderChose() throws Exception {
        challenge(AcsServer.SINGLE_SELECT, true);
        View page = fragment().getView();
        // Choices are found by view tag; the ACS's secret for a single-select challenge is the tag
        // of the right option.
        page.findViewWithTag(acs.cardholderSecret(ares.get("acsTransID"))).performClick();
        page.findViewById(ResourceIds.submit_btn).performClick();
        await(() -> outcome != null);
        assertEquals("completed Y", outcome);

        outcome = null;
        challenge(AcsServer.MULTI_SELECT, true);
        page = fragment().getView();
        // For a multi-select challenge, the secret is a comma-separated list of option tags, and
        // each one is clicked.
        for (String key : acs.cardholderSecret(ares.get("acsTransID")).split(",")) {
            page.findViewWithTag(key).performClick();
        }
        page.findViewById(ResourceIds.submit_btn).performClick();
        await(() -> outcome != null);
        assertEquals("completed Y", outcome);

        outcome = null;
        challenge(AcsServer.OOB, true);
        // The approval must reach the ACS before Continue is pressed, since Continue makes the SDK
        // ask the ACS for the result.
        acs.approveOutOfBand(ares.get("acsTransID"));
        fragment().getView().findViewById(ResourceIds.continue_btn).performClick();
        await(() -> outcome != null);
        assertEquals("completed Y", outcome);

        outcome = null;
        challenge(AcsServer.HTML, true);
        WebView web = ((ChallengeFragment) fragment()).webView;
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("action=\"https://prinolin/challenge\""));
        // The WebView's part: the cardholder submits the form, and the page navigates to its action.
        Uri submitted = Uri.parse("https://prinolin/challenge?otp=" + acs.cardholderSecret(ares.get("acsTransID")));
        // The proxy answers every WebResourceRequest method with the submitted Uri, which covers
        // getUrl; a true return means the client handles the navigation instead of the WebView
        // loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, (WebResourceRequest) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> submitted)));
        await(() -> outcome != null);
        assertEquals("completed Y", outcome);
    }

    @Test
    public void aWrongCodeShowsTheScreenAgainAndTheThirdEndsWithN() throws Exception {
        challenge(AcsServer.TEXT, true);
        submitCode("wrong");
        // The first wrong code makes the ACS send the text page again with a notice; the third
        // wrong code ends the transaction with status N.
        assertEquals("That was not right. 2 attempt(s) left.", infoText());
        submitCode("wrong");
        submitCode("wrong");
        assertEquals("completed N", outcome);
    }

    @Test
    public void cancelAndTimeoutEndTheChallenge() throws Exception {
        challenge(AcsServer.TEXT, true);
        screen.cancelButton.performClick();
        await(() -> outcome != null);
        assertEquals("cancelled", outcome);

        outcome = null;
        challenge(AcsServer.TEXT, true);
        screen.onBackPressed();
        await(() -> outcome != null);
        assertEquals("cancelled", outcome);

        outcome = null;
        challenge(AcsServer.TEXT, true);
        // Advances the main looper's clock six minutes without real waiting, which is enough for
        // the challenge timer to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertEquals("timed out", outcome);
        // The timeout must also be reported to the ACS; awaitError waits up to 5000 ms for that
        // error message.
        assertEquals("402", acs.awaitError(5000).get("errorCode"));
    }

    @Test
    public void aCResWithABadCounterOrMessageTypeIsAProtocolErrorAndAnErroGoesToTheAcs() throws Exception {
        challenge(AcsServer.TEXT, true);
        // The next CRes carries the counter 009 in place of the one the ACS would send, and the
        // SDK must treat it as a protocol error.
        acs.tamperNextResponse(cres -> cres.put("acsCounterAtoS", "009"));
        submitCode("wrong");
        assertEquals("protocol error 302", outcome);
        assertEquals("302", acs.awaitError(5000).get("errorCode"));

        outcome = null;
        challenge(AcsServer.TEXT, true);
        // A response that claims to be a CReq must be rejected as a protocol error, and the error
        // is also sent to the ACS.
        acs.tamperNextResponse(cres -> cres.put("messageType", "CReq"));
        submitCode("wrong");
        assertEquals("protocol error 101", outcome);
        assertEquals("101", acs.awaitError(5000).get("errorCode"));
    }

    @Test
    public void aSignedContentWithoutTheAcsKeyIsRefusedNamingIt() {
        // The payload has an SDK key and an ACS URL but no acsEphemPubKey, so parsing must fail
        // and name that field.
        RuntimeException e = assertThrows(RuntimeException.class, () -> AcsSignedContent.fromPayload(
                RuntimeEnvironment.getApplication(), "{\"sdkEphemPubKey\":{\"kty\":\"EC\"},\"acsURL\":\"https://acs\"}"));
        assertEquals("Invalid signed content parameter: acsEphemPubKey", e.getMessage());
    }

    @Test
    public void aSignedContentThatDoesNotVerifyAgainstTheDirectoryServerRootStartsNoScreen() throws Exception {
        challenge(AcsServer.TEXT, false);
        // Content signed under an unregistered directory server fails before any screen starts, so
        // challenge() never sets screen.
        assertEquals("runtime error 302", outcome);
        assertNull(screen);
    }
}
