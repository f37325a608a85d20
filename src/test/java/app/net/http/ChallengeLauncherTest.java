package app.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.prinolin.DirectoryServer;
import app.sdk.util.SdkError;
import stubs.DirectoryServerStub;
import stubs.ThreeDsServer;
import threeds.message.ErrorMessage;
import threeds.message.ThreeDsMessage2;
import threeds.message.TransactionStatusResponse;

@RunWith(RobolectricTestRunner.class)
public class ChallengeLauncherTest {

    private DirectoryServerStub ds;
    private ThreeDsServer server;
    private ThreeDsMessage2 aRes;
    private TransactionStatusResponse result;
    private ErrorMessage error;

    @Before
    public void startServer() throws Exception {
        ChallengeLauncher.setInstanceRef(null); // a new SDK service for this test's directory server
        ds = new DirectoryServerStub("A000000999");
        server = new ThreeDsServer(ds, null);
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** Runs the job with the card and consent put in the AReq and waits for its end. */
    private void run(String endpoint, String cardId, String consentId, long timeoutSeconds) throws Exception {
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
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ChallengeLauncher(new ChallengeRequest(endpoint, activity, session, "en", dsConfig,
                timeoutSeconds, null, new DefaultHttpFactory())).start();
        for (int i = 0; i < 500 && result == null && error == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aFrictionlessRunEndsWithTheServersResult() throws Exception {
        run(server.endpoint(), "4111111111111111", "consent-1", 300);

        assertNull(error);
        assertEquals("Y", aRes.getTransStatus().toString());
        assertEquals("Y", result.getTransStatus().toString());
    }

    @Test
    public void anInvalidOrUnauthenticatedAResEndsInAnError() throws Exception {
        server.acsReferenceNumber = "x".repeat(33);
        run(server.endpoint(), "4111111111111111", "consent-1", 300);
        assertEquals(SdkError.authenticateResponseError.toString(), error.getErrorDescription());

        error = null;
        server.acsReferenceNumber = "ACS-1";
        run(server.endpoint(), "4111111111111112", null, 300);
        assertNull(result);
        assertEquals("N", aRes.getTransStatus().toString());
        assertEquals("S", error.getErrorComponent().toString());
        assertEquals(SdkError.flowFailure.toString(), error.getErrorDescription());
        assertEquals(aRes.getDsTransId(), error.getDsTransId());
    }

    @Test
    public void aBadEndpointOrAnErroFromTheServerEndsInAnError() throws Exception {
        run("no endpoint", "4111111111111111", "consent-1", 300);
        assertEquals(SdkError.invalidApiEndpoint.toString(), error.getErrorDescription());

        error = null;
        run(server.endpoint(), "4111111111111111", "consent-1", 60); // the AReq says 01 minute
        assertNull(result);
        assertEquals("203", error.getErrorCode().toString());
        assertEquals("sdkMaxTimeout", error.getErrorDetail());
        assertTrue(error.getErrorDescription().contains("Invalid"));
    }
}
