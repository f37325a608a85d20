/*
 * Checks the ThreeDsService lifecycle under Robolectric: build it from ConfigParameters naming one
 * directory server, initialize it through its asynchronous callback, then get the transaction
 * factory and create a transaction. The initialize helper turns the callback into a blocking call
 * by polling while idling the main looper. It returns the exception passed to onError, or null on
 * success, and any exception thrown by initialize itself passes through it. A DirectoryServerStub
 * supplies the key and root certificate and decrypts the device data the SDK encrypts for it.
 */
package app.prinolin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nimbusds.jose.jwk.Curve;
import com.nimbusds.jose.jwk.ECKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import app.auth.error.NetworkException;
import stubs.DirectoryServerStub;
import threeds.message.ThreeDsRequest;

@RunWith(RobolectricTestRunner.class)
public class ThreeDsServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ThreeDsService build(DirectoryServer directoryServer) {
        ConfigParameters config = new ConfigParameters();
        config.addDirectoryServer(directoryServer);
        return new ThreeDsService.Builder().withConfigParameters(config).build(context);
    }

    /** Initializes and waits, idling the main looper, until the SDK reports; gives the error. */
    private Exception initialize(ThreeDsService service) throws InterruptedException {
        // One-element arrays let the anonymous callback write results, because the locals it
        // captures must be effectively final.
        final Exception[] error = new Exception[1];
        final boolean[] done = new boolean[1];
        service.initialize(new InitCallback() {
            @Override public void onSuccess() { done[0] = true; }
            @Override public void onError(Exception e) { error[0] = e; done[0] = true; }
        });
        // Each of at most 500 rounds of 20 ms idles the main looper, so a callback posted to the
        // main thread gets to run.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if neither callback arrived within those rounds.
        assertTrue("initialization ended", done[0]);
        return error[0];
    }

    @Test
    public void initializesCreatesATransactionAndGivesItsAuthenticationParameters() throws Exception {
        DirectoryServerStub ds = new DirectoryServerStub("A000000999");
        ThreeDsService service = build(new DirectoryServer(ds.getId(), ds.getPublicKey(), ds.getRootCertificate(), null));
        assertNull(initialize(service));
        assertTrue(service.isInitialized());

        // This needs a finished initialization; the next test shows the factory is refused before
        // that.
        Transaction transaction = service.getThreeDsService().createTransaction(ds.getId(), "2.1.0");
        ThreeDsRequest request = transaction.getAuthenticationRequest();

        assertEquals("2.1.0", request.getMessageVersion());
        assertEquals("3DS_LOA_SDK_NUSE_020100_00166", request.getSdkReferenceNumber());
        // Only the lengths of the generated ids are checked, not their values.
        assertEquals(36, request.getSdkTransactionID().length());
        assertEquals(36, request.getSdkAppID().length());
        assertTrue(transaction.createProgressDialog(Robolectric.buildActivity(Activity.class).setup().get()).isIndeterminate());
        // The ephemeral key must parse as a JWK on P-256 that carries no private part.
        ECKey ephemeral = ECKey.parse(request.getSdkEphemeralPublicKey());
        assertEquals(Curve.P_256, ephemeral.getCurve());
        assertFalse(ephemeral.isPrivate());
        // The device data is encrypted for the directory server, so the stub decrypts it before
        // Gson reads it as nested maps keyed by the short codes checked below.
        Map<String, Object> deviceData = new Gson().fromJson(ds.decryptDeviceData(request.getDeviceData()),
                new TypeToken<Map<String, Object>>() { }.getType());
        assertEquals("1.1", deviceData.get("DV"));
        assertEquals("Android", ((Map<?, ?>) deviceData.get("DD")).get("C001"));
        assertEquals("<n/a>", ((Map<?, ?>) deviceData.get("DD")).get("A092")); // no HTTP proxy set
        assertEquals("RE03", ((Map<?, ?>) deviceData.get("DPNA")).get("A001"));
        transaction.close();
    }

    @Test
    public void createTransactionNeedsAFinishedInitializationAKnownDirectoryServerAndVersion210() throws Exception {
        DirectoryServerStub ds = new DirectoryServerStub("A000000999");
        ThreeDsService service = build(new DirectoryServer(ds.getId(), ds.getPublicKey(), ds.getRootCertificate(), null));
        // Asking for the factory before initialize throws TransactionException.
        assertThrows(TransactionException.class, service::getThreeDsService);
        assertNull(initialize(service));

        TransactionFactory factory = service.getThreeDsService();
        // An unknown directory server id and any version other than 2.1.0 are each refused with
        // this package's SdkException, whose message names the parameter.
        assertEquals("Invalid parameter: directoryServerId",
                assertThrows(SdkException.class, () -> factory.createTransaction("A000000998", "2.1.0")).getMessage());
        assertEquals("Invalid parameter: messageVersion",
                assertThrows(SdkException.class, () -> factory.createTransaction(ds.getId(), "2.2.0")).getMessage());
    }

    @Test
    public void initializeRejectsASecondCallAndAnInvalidDirectoryServerKey() throws Exception {
        DirectoryServerStub ds = new DirectoryServerStub("A000000999");
        ThreeDsService service = build(new DirectoryServer(ds.getId(), ds.getPublicKey(), ds.getRootCertificate(), null));
        assertNull(initialize(service));
        // A second initialize on an initialized service throws NetworkException out of initialize
        // itself instead of reaching onError, which is why assertThrows sees it through the
        // helper.
        assertThrows(NetworkException.class, () -> initialize(service));

        // A JWK holding only kty EC is refused with app.auth.error.SdkException, and the service
        // stays uninitialized.
        ThreeDsService badKey = build(new DirectoryServer(ds.getId(), "{\"kty\":\"EC\"}", ds.getRootCertificate(), null));
        assertThrows(app.auth.error.SdkException.class, () -> initialize(badKey));
        assertFalse(badKey.isInitialized());
    }

    @Test
    public void anInitializationWhoseDeviceDataFailsOnceCanBeRetried() throws Exception {
        DirectoryServerStub ds = new DirectoryServerStub("A000000999");
        ConfigParameters config = new ConfigParameters();
        config.addDirectoryServer(new DirectoryServer(ds.getId(), ds.getPublicKey(), ds.getRootCertificate(), null));
        final boolean[] failing = {true};
        // Wraps the application context so the permission check throws while failing[0] is true.
        // The initialize helper then returns that exception from onError, so its message can be
        // compared.
        Context context = new ContextWrapper(this.context) {
            @Override public int checkCallingOrSelfPermission(String permission) {
                if (failing[0]) {
                    throw new IllegalStateException("the permission service did not answer");
                }
                return super.checkCallingOrSelfPermission(permission);
            }
        };
        ThreeDsService service = new ThreeDsService.Builder().withConfigParameters(config).build(context);
        assertEquals("the permission service did not answer", initialize(service).getMessage());
        assertFalse(service.isInitialized());

        // The same service initializes on the second call, so a failed initialization allows a
        // retry, unlike the successful one checked above.
        failing[0] = false;
        assertNull(initialize(service));
        assertTrue(service.isInitialized());
    }
}
