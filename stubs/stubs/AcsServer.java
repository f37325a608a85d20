/*
 * Stand-in for a 3-D Secure access control server (ACS), for the tests and the example only, never
 * the SDK: a small HTTPS server on this machine's loopback address, written from what the SDK's
 * challenge screens send and read.
 *
 * authenticate(...) plays the ARes side: it makes an ephemeral key for the transaction and gives the
 * ACS signed content (a JWS whose x5c certificate the given directory server stand-in issued,
 * carrying the ACS's ephemeral key, the SDK's ephemeral key and this server's URL).
 * POST /challenge takes each CReq (a JWE, alg dir, A128GCM, under the first half of the key agreed
 * with the SDK's ephemeral key), checks its type, ids and counter, and answers with a CRes encrypted
 * under the second half: the screen of the transaction's kind (text/OTP, single-select,
 * multi-select, out-of-band, HTML), then, on the cardholder's entry, Y when it is right, the screen
 * again when it is wrong, N after three wrong entries or a cancel. A CReq it cannot read or that is
 * out of step gets an Erro (JSON). An Erro the SDK posts is kept for awaitError(...).
 *
 * What the cardholder gets by another channel (the OTP sent by SMS, the options to pick) comes from
 * cardholderSecret(acsTransID); approveOutOfBand(acsTransID) is the bank app's approval.
 * tamperNextResponse(...) lets a test spoil the next CRes before it is encrypted.
 *
 * The TLS certificate (for 127.0.0.1) is made at start and put in a trust store that the
 * javax.net.ssl.trustStore system properties point at, so that the SDK's HTTPS client trusts it.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nimbusds.jose.EncryptionMethod;
import com.nimbusds.jose.JOSEObjectType;
import com.nimbusds.jose.JWEAlgorithm;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.JWEObject;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSObject;
import com.nimbusds.jose.Payload;
import com.nimbusds.jose.crypto.DirectDecrypter;
import com.nimbusds.jose.crypto.DirectEncrypter;
import com.nimbusds.jose.crypto.ECDSASigner;
import com.nimbusds.jose.crypto.impl.ConcatKDF;
import com.nimbusds.jose.crypto.impl.ECDH;
import com.nimbusds.jose.jwk.Curve;
import com.nimbusds.jose.jwk.ECKey;
import com.nimbusds.jose.jwk.gen.ECKeyGenerator;
import com.nimbusds.jose.util.Base64;
import com.nimbusds.jose.util.Base64URL;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class AcsServer implements AutoCloseable {

    public static final String TEXT = "01", SINGLE_SELECT = "02", MULTI_SELECT = "03", OOB = "04", HTML = "05";

    private static final int MAX_ATTEMPTS = 3;
    private static final Map<String, String> OPTIONS = new LinkedHashMap<>();

    static {
        OPTIONS.put("books", "Books");
        OPTIONS.put("fuel", "Fuel");
        OPTIONS.put("travel", "Travel");
        OPTIONS.put("grocery", "Groceries");
    }

    private static SSLContext tls;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpsServer server;
    private final ECKey signingKey;
    private final X509Certificate certificate;
    private final Map<String, Transaction> transactions = new ConcurrentHashMap<>();
    private final Map<String, String> outcomes = new ConcurrentHashMap<>();
    private final BlockingQueue<Map<String, Object>> errors = new LinkedBlockingQueue<>();
    private volatile Consumer<Map<String, Object>> tamper;

    /** One challenge, from the ARes to its end. */
    private final class Transaction {
        final String acsTransId = UUID.randomUUID().toString();
        final String threeDsServerTransId;
        final String sdkTransId;
        final String uiType;
        final ECKey ephemeralKey;
        final byte[] key;
        String secret;
        int counter;
        int attempts;
        boolean oobApproved;

        Transaction(String threeDsServerTransId, String sdkTransId, String uiType, ECKey sdkKey,
                String sdkReferenceNumber) throws Exception {
            this.threeDsServerTransId = threeDsServerTransId;
            this.sdkTransId = sdkTransId;
            this.uiType = uiType;
            this.ephemeralKey = new ECKeyGenerator(Curve.P_256).generate();
            SecretKey shared = ECDH.deriveSharedSecret(sdkKey.toECPublicKey(), ephemeralKey.toPrivateKey(), null);
            this.key = new ConcatKDF("SHA-256").deriveKey(shared, 256, ConcatKDF.encodeNoData(),
                    ConcatKDF.encodeNoData(), ConcatKDF.encodeStringData(sdkReferenceNumber),
                    ConcatKDF.encodeIntData(256), ConcatKDF.encodeNoData()).getEncoded();
            newSecret();
        }

        void newSecret() {
            if (SINGLE_SELECT.equals(uiType) || MULTI_SELECT.equals(uiType)) {
                List<String> keys = new ArrayList<>(OPTIONS.keySet());
                Collections.shuffle(keys, random);
                secret = MULTI_SELECT.equals(uiType) ? keys.get(0) + "," + keys.get(1) : keys.get(0);
            } else {
                secret = String.format("%06d", random.nextInt(1000000));
            }
        }

        /** The CRes (or Erro) that answers a CReq. */
        synchronized Map<String, Object> answer(Map<String, Object> creq) {
            String expectedCounter = String.format("%03d", counter);
            if (!"CReq".equals(creq.get("messageType")) || !"2.1.0".equals(creq.get("messageVersion"))) {
                return error("101", "messageType");
            }
            if (!sdkTransId.equals(creq.get("sdkTransID"))
                    || !threeDsServerTransId.equals(creq.get("threeDSServerTransID"))) {
                return error("301", "sdkTransID");
            }
            if (!expectedCounter.equals(creq.get("sdkCounterStoA"))) {
                return error("302", "sdkCounterStoA");
            }
            counter++;
            Map<String, Object> cres = new LinkedHashMap<>();
            cres.put("messageType", "CRes");
            cres.put("messageVersion", "2.1.0");
            cres.put("threeDSServerTransID", threeDsServerTransId);
            cres.put("acsTransID", acsTransId);
            cres.put("sdkTransID", sdkTransId);
            cres.put("acsCounterAtoS", expectedCounter);
            if (creq.get("challengeCancel") != null) {
                return complete(cres, "N");
            }
            if ("Y".equals(creq.get("resendChallenge"))) {
                newSecret();
                return screen(cres, "A new code has been sent to you.");
            }
            Object entry = HTML.equals(uiType) ? creq.get("challengeHTMLDataEntry") : creq.get("challengeDataEntry");
            if (entry == null && !Boolean.TRUE.equals(creq.get("oobContinue"))) {
                return screen(cres, OOB.equals(uiType) ? "Approve the payment in your bank's app, then continue."
                        : TEXT.equals(uiType) || HTML.equals(uiType) ? "Enter the code we sent you by SMS."
                        : "Pick what you bought last to confirm the payment.");
            }
            if (isRight(entry == null ? null : entry.toString())) {
                return complete(cres, "Y");
            }
            attempts++;
            if (attempts >= MAX_ATTEMPTS) {
                return complete(cres, "N");
            }
            return screen(cres, "That was not right. " + (MAX_ATTEMPTS - attempts) + " attempt(s) left.");
        }

        private boolean isRight(String entry) {
            if (OOB.equals(uiType)) {
                return oobApproved;
            }
            if (entry == null) {
                return false;
            }
            if (HTML.equals(uiType)) {
                return ("otp=" + secret).equals(entry);
            }
            return new HashSet<>(Arrays.asList(secret.split(","))).equals(new HashSet<>(Arrays.asList(entry.split(","))));
        }

        private Map<String, Object> complete(Map<String, Object> cres, String transStatus) {
            transactions.remove(acsTransId);
            // A real ACS sends the challenge result to the 3DS Server in an RReq. This stub sends
            // none and only keeps the transStatus for outcome(...).
            outcomes.put(acsTransId, transStatus);
            cres.put("challengeCompletionInd", "Y");
            cres.put("transStatus", transStatus);
            return cres;
        }

        private Map<String, Object> screen(Map<String, Object> cres, String text) {
            cres.put("challengeCompletionInd", "N");
            cres.put("acsUiType", uiType);
            if (HTML.equals(uiType)) {
                String html = "<html><body><p>" + text + "</p><form action=\"https://prinolin/challenge\">"
                        + "<input name=\"otp\"/><input type=\"submit\" value=\"Submit\"/></form></body></html>";
                cres.put("acsHTML", Base64URL.encode(html).toString());
                return cres;
            }
            cres.put("challengeInfoHeader", "Confirm your payment");
            cres.put("challengeInfoText", text);
            if (OOB.equals(uiType)) {
                cres.put("oobContinueLabel", "Continue");
                return cres;
            }
            cres.put("submitAuthenticationLabel", "Submit");
            if (TEXT.equals(uiType)) {
                cres.put("challengeInfoLabel", "Code");
                cres.put("resendInformationLabel", "Send a new code");
            } else {
                cres.put("challengeInfoLabel", "What did you buy last?");
                List<Map<String, String>> options = new ArrayList<>();
                for (Map.Entry<String, String> option : OPTIONS.entrySet()) {
                    options.add(Collections.singletonMap(option.getKey(), option.getValue()));
                }
                cres.put("challengeSelectInfo", options);
            }
            return cres;
        }

        private Map<String, Object> error(String code, String detail) {
            Map<String, Object> erro = new LinkedHashMap<>();
            erro.put("messageType", "Erro");
            erro.put("messageVersion", "2.1.0");
            erro.put("threeDSServerTransID", threeDsServerTransId);
            erro.put("acsTransID", acsTransId);
            erro.put("sdkTransID", sdkTransId);
            erro.put("errorCode", code);
            erro.put("errorComponent", "A");
            erro.put("errorDescription", "The CReq was not valid");
            erro.put("errorDetail", detail);
            erro.put("errorMessageType", "CReq");
            return erro;
        }
    }

    /** Starts on 127.0.0.1; its signed content is certified by the given directory server's root. */
    public AcsServer(DirectoryServerStub directoryServer) throws Exception {
        signingKey = new ECKeyGenerator(Curve.P_256).generate();
        certificate = directoryServer.certify("ACS", signingKey.toECPublicKey());
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/challenge", this::handle);
        server.start();
    }

    public String url() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/challenge";
    }

    /**
     * The ARes side of a challenge of the given acsUiType: gives acsTransID, threeDSServerTransID,
     * acsReferenceNumber and acsSignedContent.
     */
    public Map<String, String> authenticate(String sdkTransId, String sdkReferenceNumber,
            String sdkEphemeralPublicKey, String acsUiType) throws Exception {
        return authenticate(UUID.randomUUID().toString(), sdkTransId, sdkReferenceNumber, sdkEphemeralPublicKey, acsUiType);
    }

    /** The same, in the 3DS server transaction the AReq came with. */
    public Map<String, String> authenticate(String threeDsServerTransId, String sdkTransId, String sdkReferenceNumber,
            String sdkEphemeralPublicKey, String acsUiType) throws Exception {
        ECKey sdkKey = ECKey.parse(sdkEphemeralPublicKey);
        Transaction transaction = new Transaction(threeDsServerTransId, sdkTransId, acsUiType, sdkKey, sdkReferenceNumber);
        transactions.put(transaction.acsTransId, transaction);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("acsEphemPubKey", transaction.ephemeralKey.toPublicJWK().toJSONObject());
        content.put("sdkEphemPubKey", sdkKey.toJSONObject());
        content.put("acsURL", url());
        JWSObject jws = new JWSObject(new JWSHeader.Builder(JWSAlgorithm.ES256).type(JOSEObjectType.JOSE)
                .x509CertChain(Collections.singletonList(Base64.encode(certificate.getEncoded()))).build(),
                new Payload(gson.toJson(content)));
        jws.sign(new ECDSASigner(signingKey));
        Map<String, String> ares = new LinkedHashMap<>();
        ares.put("acsTransID", transaction.acsTransId);
        ares.put("threeDSServerTransID", transaction.threeDsServerTransId);
        // Every ARes from this stub carries the same fixed reference number, whereas a real ACS
        // sends the number it was assigned.
        ares.put("acsReferenceNumber", "ACS-STAND-IN");
        ares.put("acsSignedContent", jws.serialize());
        return ares;
    }

    /** What the cardholder gets by another channel: the OTP, or the option key(s) to pick (comma-separated). */
    public String cardholderSecret(String acsTransId) {
        return transactions.get(acsTransId).secret;
    }

    /** The cardholder approves the payment in the bank's app (out of band). */
    public void approveOutOfBand(String acsTransId) {
        transactions.get(acsTransId).oobApproved = true;
    }

    /** The next CRes goes through this before it is encrypted (a test spoiling it). */
    public void tamperNextResponse(Consumer<Map<String, Object>> tamper) {
        this.tamper = tamper;
    }

    /** The next Erro the SDK posts, or null when none comes within the time. */
    public Map<String, Object> awaitError(long millis) throws InterruptedException {
        return errors.poll(millis, TimeUnit.MILLISECONDS);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.toLowerCase().startsWith("application/json")) {
                errors.add(gson.fromJson(body, new TypeToken<Map<String, Object>>() { }.getType()));
                respond(exchange, "application/json", "");
                return;
            }
            JWEObject jwe = JWEObject.parse(body);
            Transaction transaction = transactions.get(String.valueOf(jwe.getHeader().getKeyID()));
            if (transaction == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            Map<String, Object> answer;
            try {
                jwe.decrypt(new DirectDecrypter(new SecretKeySpec(transaction.key, 0, 16, "AES")));
                answer = transaction.answer(gson.fromJson(jwe.getPayload().toString(),
                        new TypeToken<Map<String, Object>>() { }.getType()));
            } catch (Exception e) {
                answer = transaction.error("302", "CReq");
            }
            if ("Erro".equals(answer.get("messageType"))) {
                respond(exchange, "application/json", gson.toJson(answer));
                return;
            }
            Consumer<Map<String, Object>> spoil = tamper;
            tamper = null;
            if (spoil != null) {
                spoil.accept(answer);
            }
            JWEObject cres = new JWEObject(new JWEHeader.Builder(JWEAlgorithm.DIR, EncryptionMethod.A128GCM)
                    .keyID(transaction.acsTransId).build(), new Payload(gson.toJson(answer)));
            cres.encrypt(new DirectEncrypter(new SecretKeySpec(transaction.key, 16, 16, "AES")));
            respond(exchange, "application/jose; charset=UTF-8", cres.serialize());
        } catch (Exception e) {
            exchange.sendResponseHeaders(400, -1);
        } finally {
            exchange.close();
        }
    }

    private static void respond(HttpExchange exchange, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A TLS identity for 127.0.0.1, made once, and a trust store with it that the JVM's clients use. */
    private static synchronized SSLContext tls() throws Exception {
        if (tls == null) {
            ECKey key = new ECKeyGenerator(Curve.P_256).generate();
            X500Name name = new X500Name("CN=127.0.0.1");
            Date now = new Date();
            X509Certificate cert = com.nimbusds.jose.util.X509CertUtils.parse(new JcaX509v3CertificateBuilder(name,
                    BigInteger.valueOf(now.getTime()), now, new Date(now.getTime() + 24 * 3600 * 1000L), name,
                    key.toECPublicKey())
                    .addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName[] {
                        new GeneralName(GeneralName.iPAddress, "127.0.0.1"),
                        new GeneralName(GeneralName.dNSName, "localhost")}))
                    .build(new JcaContentSignerBuilder("SHA256withECDSA").build(key.toPrivateKey())).getEncoded());
            char[] password = "acs-stand-in".toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(null, null);
            keyStore.setKeyEntry("tls", key.toPrivateKey(), password, new Certificate[] {cert});
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password);
            tls = SSLContext.getInstance("TLS");
            tls.init(keys.getKeyManagers(), null, null);

            KeyStore trustStore = KeyStore.getInstance("PKCS12");
            trustStore.load(null, null);
            trustStore.setCertificateEntry("acs", cert);
            File file = File.createTempFile("acs-trust", ".p12");
            file.deleteOnExit();
            try (FileOutputStream out = new FileOutputStream(file)) {
                trustStore.store(out, password);
            }
            System.setProperty("javax.net.ssl.trustStore", file.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(password));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        return tls;
    }

    /** The transStatus the challenge of acsTransID ended with (the ACS's RReq), or null while it runs. */
    public String outcome(String acsTransId) {
        return outcomes.get(acsTransId);
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
