/*
 * Stand-in for the merchant's 3DS server, for the tests and the example only. A loopback HTTP
 * server that takes the form posts the SDK's ChallengeClient sends (action=init | challenge-request
 * | app-final-cres, data=<JSON>):
 * - init: opens a 3DS server transaction and names the directory server it works with;
 * - challenge-request: checks the AReq (its device data must open with the directory server's key)
 *   and answers an ARes built from it: N when the card id in its consent fails the Luhn check, Y
 *   (frictionless) when the consent carries a consent id, else C with the URL and signed content
 *   of the challenge the ACS stand-in opens;
 * - app-final-cres: checks the final CRes against the transaction and answers the final result
 *   (transStatus, the CRes, and the RReq with the outcome the ACS reports).
 * A message it cannot accept gets an Erro; an unknown action or a post without data gets a
 * plain-text 400.
 * authentication(cardId, frictionless) is the merchant's side: it opens an authentication of a card
 * and gives the endpoint to run it against, whose AReqs get that card (and, when frictionless, a
 * consent id) in their consent.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class ThreeDsServer implements Closeable {

    private static final String VERSION = "2.1.0";
    private static final String[] AREQ_REQUIRED = {"deviceData", "messageVersion", "sdkAppID",
            "sdkEphemeralPublicKey", "sdkReferenceNumber", "sdkTransactionID", "sdkMaxTimeout",
            "threeDSServerTransID"};

    private final HttpServer server;
    private final DirectoryServerStub ds;
    private final AcsServer acs;
    private final byte[] authenticationKey = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
    /** Open transactions by threeDSServerTransID: the ARes answered to it. */
    private final Map<String, Map<String, Object>> transactions = new ConcurrentHashMap<>();
    /** The consents of the authentications the merchant opened, by the key in their endpoint. */
    private final Map<String, Map<String, Object>> consents = new ConcurrentHashMap<>();
    /**
     * The ACS reference number of a frictionless or failed ARes (at most 32 characters); on a
     * challenge the ACS's own is sent.
     */
    public volatile String acsReferenceNumber = "ACS-STAND-IN-01";

    /** Serves on a free loopback port; ds is the directory server it works with, acs the ACS of its challenges. */
    public ThreeDsServer(DirectoryServerStub ds, AcsServer acs) throws IOException {
        this.ds = ds;
        this.acs = acs;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/3ds", this::handle);
        server.start();
    }

    /** The endpoint the SDK is given. */
    public String endpoint() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + "/3ds";
    }

    /** Opens an authentication of the card; answers the endpoint the SDK runs it against. */
    public String authentication(String cardId, boolean frictionless) {
        String key = UUID.randomUUID().toString();
        Map<String, Object> consent = new HashMap<>();
        consent.put("cardId", cardId);
        if (frictionless) {
            consent.put("consentId", "consent-" + key);
        }
        consents.put(key, consent);
        return endpoint() + "/" + key;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int at = pair.indexOf('=');
            if (at > 0) {
                form.put(URLDecoder.decode(pair.substring(0, at), "UTF-8"),
                        URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
            }
        }
        Map<String, Object> data = form.containsKey("data") ? new Gson().fromJson(form.get("data"),
                new TypeToken<Map<String, Object>>() { }.getType()) : null;
        String action = String.valueOf(form.get("action"));
        Map<String, Object> consent = consents.get(exchange.getRequestURI().getPath().replaceFirst("^/3ds/?", ""));
        if (consent != null && data != null) {
            data.put("consent", consent);
        }
        Map<String, Object> answer;
        if (!"POST".equals(exchange.getRequestMethod()) || data == null) {
            answer = null;
        } else if (action.equals("init")) {
            answer = init();
        } else if (action.equals("challenge-request")) {
            answer = authenticate(data);
        } else if (action.equals("app-final-cres")) {
            answer = finish(data);
        } else {
            answer = null;
        }
        byte[] out = (answer != null ? new Gson().toJson(answer) : "Unknown action: " + action)
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer != null ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(answer != null ? 200 : 400, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private Map<String, Object> init() {
        String transId = UUID.randomUUID().toString();
        transactions.put(transId, new HashMap<>());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("threeDSServerTransID", transId);
        answer.put("dsIdentifier", ds.getId());
        answer.put("dsStartProtocolVersion", VERSION);
        answer.put("dsEndProtocolVersion", VERSION);
        return answer;
    }

    private Map<String, Object> authenticate(Map<String, Object> aReq) {
        for (String name : AREQ_REQUIRED) {
            if (!(aReq.get(name) instanceof String) || ((String) aReq.get(name)).isEmpty()) {
                return error("201", "Required Data Element Missing", name, "AReq", aReq);
            }
        }
        if (!VERSION.equals(aReq.get("messageVersion"))) {
            return error("102", "Message Version Number Not Supported", "messageVersion", "AReq", aReq);
        }
        // The SDK's longest challenge time, two or more digits in minutes, at least 05.
        String maxTimeout = (String) aReq.get("sdkMaxTimeout");
        if (!maxTimeout.matches("\\d{2,3}") || Integer.parseInt(maxTimeout) < 5) {
            return error("203", "Format or value of one or more Data Elements is Invalid",
                    "sdkMaxTimeout", "AReq", aReq);
        }
        try {
            ds.decryptDeviceData((String) aReq.get("deviceData"));
        } catch (Exception e) {
            return error("203", "Format or value of one or more Data Elements is Invalid",
                    "deviceData", "AReq", aReq);
        }
        String transId = (String) aReq.get("threeDSServerTransID");
        if (!transactions.containsKey(transId) || !transactions.get(transId).isEmpty()) {
            return error("301", "Transaction ID Not Recognized", "threeDSServerTransID", "AReq", aReq);
        }
        Map<String, Object> consent = aReq.get("consent") instanceof Map
                ? (Map<String, Object>) aReq.get("consent") : new HashMap<>();
        Object cardId = consent.get("cardId");

        Map<String, Object> aRes = new LinkedHashMap<>();
        aRes.put("messageType", "ARes");
        aRes.put("messageVersion", VERSION);
        aRes.put("threeDSServerTransID", transId);
        aRes.put("dsTransID", UUID.randomUUID().toString());
        aRes.put("sdkTransID", aReq.get("sdkTransactionID"));
        aRes.put("acsReferenceNumber", acsReferenceNumber);
        aRes.put("dsReferenceNumber", "DS-" + ds.getId());
        // Here the ARes is decided locally from the consent, unlike EMV 3-D Secure, where the 3DS
        // Server sends the AReq to the directory server, which routes it to the card's ACS and
        // returns that ACS's answer.
        if (cardId != null && !PaymentsApiServer.luhn(String.valueOf(cardId))) {
            aRes.put("acsTransID", UUID.randomUUID().toString());
            aRes.put("transStatus", "N");
            aRes.put("transStatusReason", "01");
        } else if (consent.get("consentId") != null) {
            aRes.put("acsTransID", UUID.randomUUID().toString());
            aRes.put("transStatus", "Y");
            aRes.put("eci", "05");
            aRes.put("authenticationValue", authenticationValue(aRes));
        } else {
            // The ACS opens a text (OTP) challenge.
            try {
                aRes.putAll(acs.authenticate(transId, (String) aReq.get("sdkTransactionID"),
                        (String) aReq.get("sdkReferenceNumber"), (String) aReq.get("sdkEphemeralPublicKey"),
                        AcsServer.TEXT));
            } catch (Exception e) {
                return error("405", "System Connection Failure", "ACS", "AReq", aReq);
            }
            aRes.put("acsURL", acs.url());
            aRes.put("transStatus", "C");
            aRes.put("acsChallengeMandated", "N");
            aRes.put("authenticationType", "02");
            Map<String, Object> rendering = new LinkedHashMap<>();
            rendering.put("acsInterface", "01");
            rendering.put("acsUiTemplate", "01");
            aRes.put("acsRenderingType", rendering);
        }
        Map<String, Object> transaction = new HashMap<>();
        transaction.put("ARes", aRes);
        transactions.put(transId, transaction);
        return aRes;
    }

    private Map<String, Object> finish(Map<String, Object> cRes) {
        Map<String, Object> transaction = transactions.get(String.valueOf(cRes.get("threeDSServerTransID")));
        Map<String, Object> aRes = transaction != null ? (Map<String, Object>) transaction.get("ARes") : null;
        if (aRes == null || !"C".equals(aRes.get("transStatus"))
                || !aRes.get("acsTransID").equals(cRes.get("acsTransID"))) {
            return error("301", "Transaction ID Not Recognized", "threeDSServerTransID", "CRes", cRes);
        }
        if (!"CRes".equals(cRes.get("messageType")) || !VERSION.equals(cRes.get("messageVersion"))) {
            return error("101", "Message Received Invalid", "messageType", "CRes", cRes);
        }
        transactions.remove(cRes.get("threeDSServerTransID"));
        // The outcome is the one the ACS reports; a challenge it has not seen end is not authenticated.
        String status = acs.outcome((String) aRes.get("acsTransID"));
        status = status != null ? status : "N";

        Map<String, Object> rReq = new LinkedHashMap<>();
        rReq.put("threeDSServerTransID", aRes.get("threeDSServerTransID"));
        rReq.put("acsTransID", aRes.get("acsTransID"));
        rReq.put("dsTransID", aRes.get("dsTransID"));
        rReq.put("messageCategory", "01");
        rReq.put("transStatus", status);
        if (status.equals("Y")) {
            rReq.put("eci", "05");
            rReq.put("authenticationValue", authenticationValue(aRes));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("type", "final");
        result.put("transStatus", status);
        result.put("challengeOutcome", cRes);
        result.put("resultsResponse", rReq);
        return result;
    }

    /** The 28-character authentication value: a MAC over the transaction's ids with the server's key. */
    private String authenticationValue(Map<String, Object> aRes) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(authenticationKey, "HmacSHA1"));
            String ids = aRes.get("threeDSServerTransID") + ":" + aRes.get("acsTransID");
            return Base64.getEncoder().encodeToString(mac.doFinal(ids.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> error(String code, String description, String detail,
            String messageType, Map<String, Object> received) {
        Map<String, Object> erro = new LinkedHashMap<>();
        erro.put("messageType", "Erro");
        erro.put("messageVersion", VERSION);
        erro.put("errorCode", code);
        erro.put("errorComponent", "S");
        erro.put("errorDescription", description);
        erro.put("errorDetail", detail);
        erro.put("errorMessageType", messageType);
        if (received.get("threeDSServerTransID") != null) {
            erro.put("threeDSServerTransID", received.get("threeDSServerTransID"));
        }
        return erro;
    }
}
