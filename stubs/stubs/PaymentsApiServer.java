/*
 * Stand-in for the payments API the SDK talks to (tests and the example only, never the SDK): a small
 * HTTP server on this machine's loopback address, written from what the SDK sends and reads. It also
 * plays the wallet: googlePayToken(card) gives the token Google Pay would hand the app for a card.
 *
 * POST /v2/mobile/card-nonce with googlepay_data: checks the request (fields, known application id,
 * the client's Android API level, the token and its card) and issues a fresh nonce with the card's
 * details, or the error the request earns.
 * POST /v2/mobile/card-nonce with card_data (a card typed in): the same client checks, then the
 * number (Luhn check digit, a brand this server takes and its length), the expiry (this month up to
 * 50 years ahead) and the CVV (the brand's length); issues a fresh nonce with the card's brand, last
 * four digits and expiry, or the error the card earns.
 *
 * POST /v1/events: the event log. Checks each event's shape (catalog_name, recorded_at_usec, json_data
 * holding a JSON object) and keeps the events; events(count) lists what arrived.
 *
 * POST /v2/analytics/verifications: a buyer verification of a nonce this server issued (known application
 * id, location token, billing contact with a given name, intent STORE, or CHARGE with a total). A charge
 * up to LOW_VALUE (in the currency's smallest unit) is exempt and completes at once; any other request
 * calls for 3-D Secure: the server opens an authentication for the card at the 3DS server
 * (setThreeDsServer), frictionless when the billing contact's postal code is the card's, and answers a
 * PENDING verification whose challenge points at it.
 * PUT /v2/analytics/verifications/{token}: the outcome of that challenge; the verification ends with
 * the status the reported outcome gives (COMPLETED, FAILED or CANCELED).
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The payments API stand-in (see the top of this file). */
public final class PaymentsApiServer implements AutoCloseable {

  /** A card the server knows: what a Google Pay token or a nonce stands for. */
  public record CardDetails(String number, int expMonth, int expYear, String postalCode, String cardType) {
  }

  /** An error answer: HTTP status, error code, the request field it is about, and a detail. */
  private static final class ApiError extends Exception {
    final int status;
    final String code;
    final String field;

    public ApiError(int status, String code, String field, String detail) {
      super(detail);
      this.status = status;
      this.code = code;
      this.field = field;
    }
  }

  /** An event the SDK logged: its catalog, when it was recorded, and its JSON data. */
  public record LoggedEvent(String catalogName, long recordedAtUsec, JsonObject data) {
  }

  /** The 3DS server the verifications' challenges run against. */
  public interface ThreeDs {
    /** Opens an authentication of the card, frictionless or not; answers the URL the SDK runs it against. */
    String authenticate(String cardNumber, boolean frictionless);
  }

  /** A verification: the application that made it, the URL of its challenge (or null), its status. */
  private record Verification(String clientId, String challengeUrl, String status) {
  }

  /** The work of one route: reads the JSON body, returns what to answer as JSON, or throws ApiError. */
  private interface Route {
    Object handle(JsonObject body) throws ApiError;
  }

  final Gson gson = new Gson();
  final Set<String> applicationIds = ConcurrentHashMap.newKeySet();
  final Map<String, CardDetails> tokens = new ConcurrentHashMap<>();
  final Map<String, CardDetails> nonces = new ConcurrentHashMap<>();
  private final List<LoggedEvent> events = new ArrayList<>();
  private final HttpServer server;
  private volatile int minimumApiLevel = 21;
  private final Map<String, Verification> verifications = new ConcurrentHashMap<>();
  private volatile ThreeDs threeDs;
  static final String VERIFICATIONS = "/v2/analytics/verifications";
  /** The largest charge (in the currency's smallest unit) that needs no verification. */
  static final int LOW_VALUE = 3000;

  public PaymentsApiServer() throws IOException {
    // Plain HTTP on the loopback address and a port the system picks, where the real payments API
    // is served over HTTPS, so the base URL from url() starts with http.
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    route("/v2/mobile/card-nonce", this::cardNonce);
    route("/v1/events", this::logEvents);
    server.createContext(VERIFICATIONS, exchange -> {
      String token = exchange.getRequestURI().getPath().substring(VERIFICATIONS.length()).replaceFirst("^/", "");
      serve(exchange, token.isEmpty() ? "POST" : "PUT",
          token.isEmpty() ? this::createVerification : body -> updateVerification(token, body));
    });
    server.start();
  }

  /** The base URL to give the SDK's {@code payments.api.<environment>} setting. */
  public String url() {
    return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
  }

  /** Lets requests from this application id in. */
  public void addApplication(String applicationId) {
    applicationIds.add(applicationId);
  }

  /** Clients on an Android API level below this get UNSUPPORTED_CLIENT_VERSION. */
  public void setMinimumApiLevel(int level) {
    minimumApiLevel = level;
  }

  /** A new token for the card, as Google Pay gives one to the app. */
  public String googlePayToken(CardDetails card) {
    // A random string mapped to the card, unlike a real Google Pay token, which is an encrypted
    // payload the gateway decrypts; only tokens made by this instance are known.
    String token = "gp-" + UUID.randomUUID();
    tokens.put(token, card);
    return token;
  }

  /** A new nonce for the card, as the card entry screen gets one. */
  public String cardNonce(CardDetails card) {
    String nonce = "nonce-" + UUID.randomUUID();
    // Nonces stay in memory for the server's life and a verification does not use one up, unlike
    // real card nonces, which are single-use and expire.
    nonces.put(nonce, card);
    return nonce;
  }

  /** The events logged so far, once at least {@code count} have arrived or ten seconds have passed. */
  public synchronized List<LoggedEvent> events(int count) throws InterruptedException {
    long end = System.currentTimeMillis() + 10_000;
    while (events.size() < count && System.currentTimeMillis() < end) {
      wait(Math.max(1, end - System.currentTimeMillis()));
    }
    return List.copyOf(events);
  }

  private void route(String path, Route route) {
    server.createContext(path, exchange -> serve(exchange, "POST", route));
  }

  @Override
  public void close() {
    server.stop(0);
  }

  /** The verifications' challenges run against this 3DS server. */
  public void setThreeDsServer(ThreeDs threeDs) {
    this.threeDs = threeDs;
  }

  private void serve(HttpExchange exchange, String method, Route route) throws IOException {
    int status = 200;
    Object answer;
    try {
      if (!method.equals(exchange.getRequestMethod())) {
        throw new ApiError(405, "METHOD_NOT_ALLOWED", null, exchange.getRequestMethod() + " is not served");
      }
      JsonObject body;
      try {
        body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
      } catch (JsonParseException | IllegalStateException e) {
        throw new ApiError(400, "INVALID_REQUEST_BODY", null, "The body is not a JSON object");
      }
      answer = route.handle(body);
    } catch (ApiError e) {
      status = e.status;
      Map<String, String> error = new LinkedHashMap<>();
      error.put("code", e.code);
      error.put("detail", e.getMessage());
      error.put("field", e.field);
      answer = Map.of("errors", List.of(error));
    }
    byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(status, bytes.length);
    exchange.getResponseBody().write(bytes);
    exchange.close();
  }

  private Object cardNonce(JsonObject body) throws ApiError {
    if (body.has("card_data")) {
      checkClient(body);
      return keyedCardNonce(object(body, "card_data"));
    }
    JsonObject googlePay = object(body, "googlepay_data");
    // The idempotency key only has to be present: a repeated request with the same key gets a new
    // nonce rather than the first answer.
    string(googlePay, "idempotency_key");
    JsonObject paymentToken = object(googlePay, "payment_method_token");
    checkClient(body);
    if (!"PAYMENT_GATEWAY".equals(string(paymentToken, "tokenization_type"))) {
      throw new ApiError(400, "INVALID_VALUE", "googlepay_data.payment_method_token.tokenization_type",
          "Only PAYMENT_GATEWAY tokens are taken");
    }
    CardDetails card = tokens.get(string(paymentToken, "token"));
    if (card == null) {
      throw new ApiError(400, "INVALID_GOOGLE_PAY_TOKEN", "googlepay_data.payment_method_token.token",
          "The token stands for no card");
    }
    if (YearMonth.of(card.expYear(), card.expMonth()).isBefore(YearMonth.now())) {
      throw new ApiError(400, "CARD_EXPIRED", "googlepay_data.payment_method_token.token", "The card has expired");
    }
    return Map.of("card_nonce", cardNonce(card), "card", cardData(card, "GOOGLE_PAY"));
  }

  /** A known application id, and a client on a supported Android API level. */
  private void checkClient(JsonObject body) throws ApiError {
    String applicationId = string(body, "client_id");
    JsonObject device = object(body, "s");
    if (!applicationIds.contains(applicationId)) {
      throw new ApiError(401, "NOT_AUTHORIZED", "client_id", "Unknown application id " + applicationId);
    }
    int apiLevel = number(device, "s20", "s.s20");
    if (apiLevel < minimumApiLevel) {
      throw new ApiError(400, "UNSUPPORTED_CLIENT_VERSION", "s.s20",
          "Android API level " + apiLevel + " is below the supported " + minimumApiLevel);
    }
  }

  private Object keyedCardNonce(JsonObject cardData) throws ApiError {
    String number = string(cardData, "number");
    if (!luhn(number)) {
      throw new ApiError(400, "INVALID_CARD", "card_data.number", "The card number is not valid");
    }
    String brand = brand(number);
    Integer length = LENGTHS.get(brand);
    if (length == null) {
      throw new ApiError(400, "CARD_NOT_SUPPORTED", "card_data.number", "Cards of this brand are not taken");
    }
    if (number.length() != length) {
      throw new ApiError(400, "INVALID_CARD", "card_data.number", "A " + brand + " number has " + length + " digits");
    }
    int month = number(cardData, "exp_month", "card_data.exp_month");
    int year = number(cardData, "exp_year", "card_data.exp_year");
    if (month < 1 || month > 12) {
      throw new ApiError(400, "INVALID_EXPIRATION", "card_data.exp_month", "There is no month " + month);
    }
    YearMonth expiry = YearMonth.of(year, month);
    if (expiry.isBefore(YearMonth.now())) {
      throw new ApiError(400, "CARD_EXPIRED", "card_data.exp_year", "The card has expired");
    }
    if (expiry.isAfter(YearMonth.now().plusYears(50))) {
      throw new ApiError(400, "INVALID_EXPIRATION", "card_data.exp_year", "The expiry is more than 50 years ahead");
    }
    int cvvLength = "AMERICAN_EXPRESS".equals(brand) ? 4 : 3;
    if (!string(cardData, "cvv").matches("\\d{" + cvvLength + "}")) {
      throw new ApiError(400, "INVALID_CVV", "card_data.cvv", "A " + brand + " CVV has " + cvvLength + " digits");
    }
    JsonElement postalCode = cardData.get("billing_postal_code");
    CardDetails card = new CardDetails(number, month, year,
        postalCode == null || postalCode.isJsonNull() ? null : postalCode.getAsString(), "UNKNOWN");
    return Map.of("card_nonce", cardNonce(card), "card", cardData(card, "KEYED"));
  }

  /** The number lengths of the brands this server takes. */
  static final Map<String, Integer> LENGTHS = Map.of("VISA", 16, "MASTER_CARD", 16, "AMERICAN_EXPRESS", 15,
      "DISCOVER", 16, "DISCOVER_DINERS", 14, "JCB", 16, "UNION_PAY", 16);

  /** Whether the number has 12 to 19 digits and a right Luhn check digit. */
  static boolean luhn(String number) {
    if (!number.matches("\\d{12,19}")) {
      return false;
    }
    int sum = 0;
    for (int i = 0; i < number.length(); i++) {
      int digit = (number.charAt(number.length() - 1 - i) - '0') * (1 + i % 2);
      sum += digit > 9 ? digit - 9 : digit;
    }
    return sum % 10 == 0;
  }

  static int number(JsonObject object, String name, String field) throws ApiError {
    try {
      return Integer.parseInt(string(object, name));
    } catch (NumberFormatException e) {
      throw new ApiError(400, "INVALID_VALUE", field, name + " is not a number");
    }
  }

  private Object logEvents(JsonObject body) throws ApiError {
    JsonElement list = body.get("events");
    if (list == null || !list.isJsonArray() || list.getAsJsonArray().isEmpty()) {
      throw new ApiError(400, "MISSING_REQUIRED_PARAMETER", "events", "Missing events");
    }
    List<LoggedEvent> received = new ArrayList<>();
    for (JsonElement element : list.getAsJsonArray()) {
      if (!element.isJsonObject()) {
        throw new ApiError(400, "INVALID_VALUE", "events", "An event is not a JSON object");
      }
      JsonObject event = element.getAsJsonObject();
      String catalogName = string(event, "catalog_name");
      long recordedAtUsec;
      JsonObject data;
      try {
        recordedAtUsec = Long.parseLong(string(event, "recorded_at_usec"));
      } catch (NumberFormatException e) {
        throw new ApiError(400, "INVALID_VALUE", "recorded_at_usec", "recorded_at_usec is not a whole number");
      }
      try {
        data = JsonParser.parseString(string(event, "json_data")).getAsJsonObject();
      } catch (JsonParseException | IllegalStateException e) {
        throw new ApiError(400, "INVALID_VALUE", "json_data", "json_data does not hold a JSON object");
      }
      received.add(new LoggedEvent(catalogName, recordedAtUsec, data));
    }
    synchronized (this) {
      events.addAll(received);
      notifyAll();
    }
    return Map.of();
  }

  /** The card as a nonce answer describes it: brand, last four digits, expiry, postal code, entry method, type. */
  static Map<String, Object> cardData(CardDetails card, String entryMethod) {
    Map<String, Object> data = new LinkedHashMap<>();
    data.put("brand", brand(card.number()));
    data.put("last_four", card.number().substring(card.number().length() - 4));
    data.put("exp_month", card.expMonth());
    data.put("exp_year", card.expYear());
    data.put("billing_postal_code", card.postalCode());
    data.put("entry_method", entryMethod);
    data.put("card_type", card.cardType());
    return data;
  }

  static String brand(String number) {
    if (number.startsWith("4")) {
      return "VISA";
    } else if (number.matches("5[1-5].*|2[2-7].*")) {
      return "MASTER_CARD";
    } else if (number.matches("3[47].*")) {
      return "AMERICAN_EXPRESS";
    } else if (number.matches("3[0689].*")) {
      return "DISCOVER_DINERS";
    } else if (number.matches("6011.*|65.*")) {
      return "DISCOVER";
    } else if (number.startsWith("35")) {
      return "JCB";
    } else if (number.startsWith("62")) {
      return "UNION_PAY";
    }
    return "OTHER_BRAND";
  }

  static String string(JsonObject object, String name) throws ApiError {
    JsonElement value = object.get(name);
    if (value == null || value.isJsonNull() || !value.isJsonPrimitive()) {
      throw new ApiError(400, "MISSING_REQUIRED_PARAMETER", name, "Missing " + name);
    }
    return value.getAsString();
  }

  static JsonObject object(JsonObject object, String name) throws ApiError {
    JsonElement value = object.get(name);
    if (value == null || !value.isJsonObject()) {
      throw new ApiError(400, "MISSING_REQUIRED_PARAMETER", name, "Missing " + name);
    }
    return value.getAsJsonObject();
  }

  private Object createVerification(JsonObject body) throws ApiError {
    String clientId = string(body, "client_id");
    if (!applicationIds.contains(clientId)) {
      throw new ApiError(401, "NOT_AUTHORIZED", "client_id", "Unknown application id " + clientId);
    }
    string(object(body, "universal_token"), "location_token");
    object(body, "device_profile");
    CardDetails card = nonces.get(string(body, "payment_source"));
    if (card == null) {
      throw new ApiError(400, "INVALID_VALUE", "payment_source", "The payment source is no nonce of this server");
    }
    JsonObject details = object(body, "verification_details");
    JsonObject contact = object(details, "billing_contact");
    string(contact, "given_name");
    String intent = string(details, "intent");
    boolean exempt = false;
    if ("CHARGE".equals(intent)) {
      JsonObject total = object(details, "total");
      int amount = total.has("amount") ? total.get("amount").getAsInt() : 0;
      if (amount <= 0 || !string(total, "currency_code").matches("[A-Z]{3}")) {
        throw new ApiError(400, "INVALID_VALUE", "verification_details.total", "A charge needs a positive total");
      }
      exempt = amount <= LOW_VALUE;
    } else if (!"STORE".equals(intent)) {
      throw new ApiError(400, "INVALID_VALUE", "verification_details.intent", "No intent " + intent);
    }
    String url = null;
    if (!exempt) {
      if (threeDs == null) {
        throw new ApiError(503, "SERVICE_UNAVAILABLE", null, "No 3DS server to verify the buyer with");
      }
      JsonElement postalCode = contact.get("postal_code");
      // Whether the challenge is frictionless rests only on the postal code matching the card's, a
      // fixed rule in place of an issuer's risk assessment.
      url = threeDs.authenticate(card.number(), postalCode != null && !postalCode.isJsonNull()
          && postalCode.getAsString().equals(card.postalCode()));
    }
    String token = "verf-" + UUID.randomUUID();
    Verification verification = new Verification(clientId, url, url == null ? "COMPLETED" : "PENDING");
    verifications.put(token, verification);
    return verificationAnswer(token, verification, "PENDING", "CREATED");
  }

  private Object updateVerification(String token, JsonObject body) throws ApiError {
    Verification verification = verifications.get(token);
    if (verification == null || !token.equals(string(body, "token"))) {
      throw new ApiError(404, "NOT_FOUND", "token", "No verification " + token);
    }
    if (!verification.clientId().equals(string(body, "client_id"))) {
      throw new ApiError(401, "NOT_AUTHORIZED", "client_id", "The verification is another application's");
    }
    if (!"PENDING".equals(verification.status())) {
      throw new ApiError(400, "INVALID_VALUE", "token", "The verification has ended " + verification.status());
    }
    JsonElement updates = body.get("challenge_updates");
    if (updates == null || !updates.isJsonArray() || updates.getAsJsonArray().size() != 1
        || !updates.getAsJsonArray().get(0).isJsonObject()) {
      throw new ApiError(400, "MISSING_REQUIRED_PARAMETER", "challenge_updates", "One challenge update is needed");
    }
    JsonObject update = updates.getAsJsonArray().get(0).getAsJsonObject();
    JsonObject nudata = object(update, "nudata_verification");
    if (!"NUDATA_THREEDS".equals(string(update, "type"))
        || !verification.challengeUrl().equals(string(nudata, "url"))) {
      throw new ApiError(400, "INVALID_VALUE", "challenge_updates", "The update is not of this verification's challenge");
    }
    String outcome = string(nudata, "status");
    if (!List.of("COMPLETED", "FAILED", "CANCELED").contains(outcome)) {
      throw new ApiError(400, "INVALID_VALUE", "challenge_updates.nudata_verification.status", "No outcome " + outcome);
    }
    Verification ended = new Verification(verification.clientId(), verification.challengeUrl(), outcome);
    verifications.put(token, ended);
    return verificationAnswer(token, ended, outcome.equals("CANCELED") ? "CANCELED" : "COMPLETED", outcome);
  }

  /** A verification as the API answers it: token, status, and its challenge when it has one. */
  private static Map<String, Object> verificationAnswer(String token, Verification verification,
      String challengeStatus, String nudataStatus) {
    List<Object> challenges = new ArrayList<>();
    if (verification.challengeUrl() != null) {
      challenges.add(Map.of("type", "NUDATA_THREEDS", "status", challengeStatus,
          "nudata_verification", Map.of("url", verification.challengeUrl(), "status", nudataStatus)));
    }
    return Map.of("token", token, "status", verification.status(), "challenges", challenges);
  }
}
