/*
 * Stand-in for the payments API the SDK talks to (tests and the example only, never the SDK): a small
 * HTTP server on this machine's loopback address, written from what the SDK sends and reads. It also
 * plays the wallet: googlePayToken(card) gives the token Google Pay would hand the app for a card.
 *
 * POST /v2/mobile/card-nonce with googlepay_data: checks the request (fields, known application id,
 * the client's Android API level, the token and its card) and issues a fresh nonce with the card's
 * details, or the error the request earns.
 *
 * Later jobs add their routes with route(path, handler).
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
  public static final class ApiError extends Exception {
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

  /** The work of one route: reads the JSON body, returns what to answer as JSON, or throws ApiError. */
  public interface Route {
    Object handle(JsonObject body) throws ApiError;
  }

  final Gson gson = new Gson();
  final Set<String> applicationIds = ConcurrentHashMap.newKeySet();
  final Map<String, CardDetails> tokens = new ConcurrentHashMap<>();
  final Map<String, CardDetails> nonces = new ConcurrentHashMap<>();
  private final HttpServer server;
  private volatile int minimumApiLevel = 21;

  public PaymentsApiServer() throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    route("/v2/mobile/card-nonce", this::cardNonce);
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
    String token = "gp-" + UUID.randomUUID();
    tokens.put(token, card);
    return token;
  }

  public void route(String path, Route route) {
    server.createContext(path, exchange -> serve(exchange, route));
  }

  @Override
  public void close() {
    server.stop(0);
  }

  private void serve(HttpExchange exchange, Route route) throws IOException {
    int status = 200;
    Object answer;
    try {
      if (!"POST".equals(exchange.getRequestMethod())) {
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
    String applicationId = string(body, "client_id");
    JsonObject device = object(body, "s");
    JsonObject googlePay = object(body, "googlepay_data");
    string(googlePay, "idempotency_key");
    JsonObject paymentToken = object(googlePay, "payment_method_token");
    if (!applicationIds.contains(applicationId)) {
      throw new ApiError(401, "NOT_AUTHORIZED", "client_id", "Unknown application id " + applicationId);
    }
    int apiLevel;
    try {
      apiLevel = Integer.parseInt(string(device, "s20"));
    } catch (NumberFormatException e) {
      throw new ApiError(400, "INVALID_VALUE", "s.s20", "The Android API level is not a number");
    }
    if (apiLevel < minimumApiLevel) {
      throw new ApiError(400, "UNSUPPORTED_CLIENT_VERSION", "s.s20",
          "Android API level " + apiLevel + " is below the supported " + minimumApiLevel);
    }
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
    String nonce = "nonce-" + UUID.randomUUID();
    nonces.put(nonce, card);
    return Map.of("card_nonce", nonce, "card", cardData(card, "GOOGLE_PAY"));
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
}
