/*
 * Drives ChallengeLauncher end to end under Robolectric against in-process directory, ACS and 3DS
 * server stubs. startServers builds these fresh for each test and stopServers closes the ACS and
 * 3DS servers. The run helper wires a SessionCache whose subscriptions copy the authentication
 * response, the final status response and the error message into fields. It then starts the
 * launcher and polls until one of these arrives or a challenge screen is requested.
 * challengeScreen then builds that screen from the recorded intent so a test can type a code and
 * submit it.
 */
package app.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import app.prinolin.DirectoryServer;
import app.sdk.util.SdkError;
import com.privador.android.sdk.ChallengeActivityHolder;
import com.privador.android.sdk.ResourceIds;
import stubs.AcsServer;
import stubs.DirectoryServerStub;
import stubs.ThreeDsServer;
import threeds.message.ErrorMessage;
import threeds.message.AuthenticationResponse;
import threeds.message.TransactionStatusResponse;

/** The ACS stand-in's TLS certificate is trusted through the JDK's trust store properties, which Conscrypt does not read. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChallengeLauncherTest {

    private DirectoryServerStub ds;
    private AcsServer acs;
    private ThreeDsServer server;
    private Activity activity;
    private AuthenticationResponse aRes;
    /**
     * run does not clear this field, so a test that calls run twice resets it itself before the
     * second call.
     */
    private TransactionStatusResponse result;
    private ErrorMessage error;

    @Before
    public void startServers() throws Exception {
        ChallengeLauncher.setInstanceRef(null); // a new SDK service for this test's directory server
        ds = new DirectoryServerStub("A000000999");
        acs = new AcsServer(ds);
        server = new ThreeDsServer(ds, acs);
    }

    @After
    public void stopServers() {
        server.close();
        acs.close();
    }

    /** Starts the job with the card and consent put in the AReq; waits for its end unless it challenges. */
    private void run(String endpoint, String cardId, String consentId, long timeoutSeconds) throws Exception {
        aRes = null;
        error = null;
        SessionCache session = new SessionCache();
        session.getChallengeChannel().setValue(aReq -> {
            aReq.getConsent().setCardId(cardId);
            aReq.getConsent().setConsentId(consentId);
        });
        session.getChallengeChannel().subscribe(it -> aRes = it);
        session.getChallengeHolder().subscribe(it -> result = it);
        session.getHttpHolder().subscribe(it -> error = it);
        DsConfig dsConfig = new DsConfig(Collections.singletonList(
                new DirectoryServer(ds.getId(), ds.getPublicKey(), ds.getRootCertificate(), null)));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ChallengeLauncher(new ChallengeRequest(endpoint, activity, session, "en", dsConfig,
                timeoutSeconds, null, new DefaultHttpFactory())).start();
        // peekNextStartedActivity leaves the intent queued, so challengeScreen can still take it.
        await(() -> result != null || error != null || shadowOf(activity).peekNextStartedActivity() != null);
    }

    /** Does Android's part: starts the challenge screen the SDK asked for; gives the code field. */
    private TextView challengeScreen() throws Exception {
        // getNextStartedActivity removes the intent that run only peeked at.
        Intent started = shadowOf(activity).getNextStartedActivity();
        Activity screen = (Activity) Robolectric.buildActivity(ChallengeActivityHolder.challengeActivityClass, started).setup().get();
        // The returned field is null if an error arrives before the screen shows it.
        await(() -> screen.findViewById(ResourceIds.editText) != null || error != null);
        return screen.findViewById(ResourceIds.editText);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Allows up to 500 rounds of 20 ms sleeps, so at least 10 seconds, and idles the main
        // looper each round so callbacks posted to it run. On timeout it returns without failing,
        // and the caller's assertions then see the unset fields.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aRunEndsWithTheServersResultFrictionlessOrAfterAChallenge() throws Exception {
        // With a consent id, the stub answers Y at once and the run ends without a challenge.
        run(server.endpoint(), "4111111111111111", "consent-1", 300);
        assertEquals("Y", aRes.getTransStatus().toString());
        assertEquals("Y", result.getTransStatus().toString());

        result = null;
        // Without a consent id, the ARes carries C, the code TransStatus keeps as CLEARED, and run
        // stops at the requested challenge screen.
        run(server.endpoint(), "4111111111111111", null, 300);
        assertEquals("C", aRes.getTransStatus().toString());
        TextView code = challengeScreen();
        // The ACS stub supplies the expected code for this ACS transaction id, and the click
        // submits it.
        code.setText(acs.cardholderSecret(aRes.getAcsTransId().getValue()));
        code.getRootView().findViewById(ResourceIds.submit_btn).performClick();
        await(() -> result != null || error != null);
        assertNull(error);
        assertEquals("Y", result.getTransStatus().toString());
        assertEquals("Y", result.getResultsResponse().getTransStatus().toString());
    }

    @Test
    public void anInvalidOrUnauthenticatedAResEndsInAnError() throws Exception {
        // A 33-character ACS reference number makes the SDK reject the ARes, which is reported as
        // authenticateResponseError.
        server.acsReferenceNumber = "x".repeat(33);
        run(server.endpoint(), "4111111111111111", "consent-1", 300);
        assertEquals(SdkError.authenticateResponseError.toString(), error.getErrorDescription());

        server.acsReferenceNumber = "ACS-1";
        // A card number ending in 2 draws an N from the stub, so no status response comes. The
        // error carries component S, the ErrorComponent.SERVER code, and the ARes's DS transaction
        // id.
        run(server.endpoint(), "4111111111111112", null, 300);
        assertNull(result);
        assertEquals("N", aRes.getTransStatus().toString());
        assertEquals("S", error.getErrorComponent().toString());
        assertEquals(SdkError.flowFailure.toString(), error.getErrorDescription());
        assertEquals(aRes.getDsTransId(), error.getDsTransId());
    }

    @Test
    public void aBadEndpointOrAnErroFromTheServerEndsInAnError() throws Exception {
        // A string that is not a URL is reported as invalidApiEndpoint.
        run("no endpoint", "4111111111111111", "consent-1", 300);
        assertEquals(SdkError.invalidApiEndpoint.toString(), error.getErrorDescription());

        // Unlike the 300 seconds used in the other runs, this timeout makes the server reply with
        // error 203 and detail sdkMaxTimeout.
        run(server.endpoint(), "4111111111111111", "consent-1", 60); // the AReq says 01 minute
        assertNull(result);
        assertEquals("203", error.getErrorCode().toString());
        assertEquals("sdkMaxTimeout", error.getErrorDetail());
        assertTrue(error.getErrorDescription().contains("Invalid"));
    }

    @Test
    public void aChallengeEndingInAProtocolErrorEndsInAnError() throws Exception {
        // The next CRes gets its acsCounterAtoS replaced by "007", which the SDK reports as error
        // 302 naming the counter.
        acs.tamperNextResponse(cRes -> cRes.put("acsCounterAtoS", "007"));
        run(server.endpoint(), "4111111111111111", null, 300);
        // Called only to start the screen; its code field is not used, because the exchange ends
        // in the error.
        challengeScreen();
        await(() -> error != null);
        assertNull(result);
        assertEquals("302", error.getErrorCode().toString());
        assertTrue(error.getErrorDetail().contains("Counter"));
        assertEquals(aRes.getSdkTransId(), error.getSdkTransId());
    }

    @Test
    public void aLauncherWhoseActivityWasCollectedEndsInAnError() throws Exception {
        SessionCache session = new SessionCache();
        session.getHttpHolder().subscribe(it -> error = it);
        // Nothing else refers to this new Activity, so the loop below can let the collector clear
        // the request's activity reference; it gives up after 50 rounds.
        ChallengeRequest request = new ChallengeRequest(server.endpoint(), new Activity(), session, "en", null,
                300, null, new DefaultHttpFactory());
        for (int i = 0; i < 50 && request.getActivityRef().get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        new ChallengeLauncher(request).start();
        // The check comes right after start with no await, so this error must be reported before
        // start returns.
        assertEquals(SdkError.placeholderActivityMissing.toString(), error.getErrorDescription());
    }

    @Test
    public void aConnectionGivesTheResponseHeaders() throws Exception {
        // Opens a connection directly through DefaultHttpFactory, without the launcher.
        HttpConnection connection = new DefaultHttpFactory().openConnection(new URL(server.endpoint()));
        connection.write("action=INIT&data=".getBytes());
        // Reading the response code completes the exchange before the headers are read.
        connection.getResponseCode();
        // Case-insensitive order lets Content-Type match whatever casing the server sends, and the
        // map's text serves as the failure message.
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        headers.putAll(connection.getResponseHeaders());
        assertTrue(headers.toString(), headers.containsKey("Content-Type"));
    }
}
