/*
 * Parses and checks a message received from the ACS during a challenge. parseResponse chooses a
 * path from the Content-Type header: application/jose bodies are decrypted as a JWE with the
 * transaction's ACS ephemeral public key and SDK key pair, application/json bodies are parsed
 * directly, and any other type throws SdkException. Parsing uses a Gson instance whose
 * ResponseDeserializer reads messageType, hands off to the challenge or error subtype, and records
 * the type and JSON tree on the result. validate must run after parseResponse, because it reads
 * contentType, type, jsonObject and rawJson, which are set only there.
 */
package com.privador.android.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

class AcsResponse {

  @SerializedName("messageType")
  @FieldSpec(requirement = FieldSpec.Requirement.REQUIRED, minLength = 4, maxLength = 4)
  String messageType;
  @SerializedName("messageVersion")
  @FieldSpec(requirement = FieldSpec.Requirement.REQUIRED, pattern = "\\d{1,2}\\.\\d{1,2}.\\d{1,2}")
  String messageVersion;

  /**
   * Transient fields are skipped by Gson and filled in after deserialization; jsonObject is the
   * tree that FieldValidator checks against the FieldSpec annotations.
   */
  transient JsonObject jsonObject;
  transient MessageType type;
  transient MediaType contentType;
  /**
   * The text as received, kept so findDuplicateFields can scan it for repeated keys.
   */
  transient String rawJson;
  transient FieldValidator validator = new FieldValidator();

  /**
   * A new Gson with all four adapters is built on each call; rawJson is set after fromJson, so it
   * holds exactly the decrypted or received text.
   */
  private static AcsResponse parseJson(String response) {
    GsonBuilder builder = new GsonBuilder();
    builder.registerTypeAdapter(AcsResponse.class, new ResponseDeserializer());
    builder
        .registerTypeAdapter(ChallengeResponse.class, new ChallengeResponse.ChallengeResponseDeserializer());
    builder
        .registerTypeAdapter(ErrorResponse.class, new ErrorResponse.ErrorResponseDeserializer());
    builder
        .registerTypeAdapter(MessageExtension.class, new MessageExtension.MessageExtensionDeserializer());
    Gson gson = builder.create();
    AcsResponse acsResponse = gson.fromJson(response, AcsResponse.class);
    acsResponse.rawJson = response;
    return acsResponse;
  }

  static AcsResponse parseResponse(String body, String contentTypeHeader,
      TransactionContext context)
      throws SdkWrappedException, SdkException {
    Logger log = new Logger(AcsResponse.class);
    AcsResponse result;
    // A header that MediaType cannot parse gives null; both branches check for that, so such a
    // header ends in the unexpected-content-type error.
    MediaType contentType = MediaType.parse(contentTypeHeader);
    if (contentType != null && "application".equals(contentType.getType())
        && "jose".equals(contentType.getSubtype())) {
      String decryptedResponse;
      try {
        CryptoHelper cryptoHelper = new CryptoHelper();
        // Any decryption failure is wrapped in SdkWrappedException, while JSON failures become
        // SdkException, so callers can tell the two cases apart.
        decryptedResponse = cryptoHelper
            .decryptJwe(body.getBytes(), context.getAcsEphemPubKey().getBytes(),
                context.getEphemeralKeys().getKeyPair(), PrivaDorServiceImpl.sdkReferenceNumber);
      } catch (Exception e) {
        log.warn("Can not decrypt response from ACS", e);
        throw new SdkWrappedException(e);
      }
      try {
        result = parseJson(decryptedResponse);
      } catch (JsonParseException e) {
        log.warn("Can not parse as JSON response from ACS", e);
        throw new SdkException(e);
      }
    } else {
      if (contentType != null && "application".equals(contentType.getType())
          && "json".equals(contentType.getSubtype())) {
        try {
          result = parseJson(body);
        } catch (JsonParseException e) {
          log.warn("Can not parse as JSON response from ACS", e);
          throw new SdkException(e);
        }
      } else {
        log.info(
            "Unexpected content type was received in response from ACS: " + contentTypeHeader);
        throw new SdkException();
      }
    }
    // Stored so validate can recognise a challenge response that arrived unencrypted.
    result.contentType = contentType;
    return result;
  }

  MessageType getType() {
    return type;
  }

  /**
   * Checks run in a fixed order and the first failure is returned: messageType present,
   * messageVersion present and well formed, version supported, messageType format, known type,
   * terminal type, encryption of a CRes, then duplicate keys. If all pass, a result without an
   * error is returned.
   */
  ResponseValidationResult validate(Context ctx, TransactionContext context) {
    if (TextUtils.isEmpty(messageType)) {
      return createError(ErrorCode.MESSAGE_NOT_RECOGNISED,
          ctx.getString(R.string.msg_invalid_formatted));
    }
    if (TextUtils.isEmpty(messageVersion)) {
      return createError(ErrorCode.REQUIRED_ELEMENT_MISSING, "messageVersion");
    }
    if (!validator.isFieldValid(getClass(), "messageVersion", jsonObject)) {
      return createError(ErrorCode.INVALID_FORMAT_OF_ELEMENTS, "messageVersion");
    }
    // Only the exact version is accepted: "2.2.0" matches the pattern but yields
    // MESSAGE_VERSION_NOT_SUPPORTED, with "2.1.0" as the data.
    if (!"2.1.0".equals(messageVersion)) {
      return createError(ErrorCode.MESSAGE_VERSION_NOT_SUPPORTED, "2.1.0");
    }
    if (!validator.isFieldValid(getClass(), "messageType", jsonObject)) {
      return createError(ErrorCode.INVALID_FORMAT_OF_ELEMENTS, "messageType");
    }
    // type is null here when the deserializer could not map a well-formed messageType to a
    // MessageType.
    if (!TextUtils.isEmpty(messageType) && type == null) {
      return createError(ErrorCode.MESSAGE_RECEIVED_INVALID,
          ctx.getString(R.string.msg_invalid_message_type));
    }
    if (!StatusUtils.isTerminalResponse(type)) {
      return createError(ErrorCode.VALID_MESSAGE_SENT_FROM_INAPPROPRIATE_COMPONENT,
          ctx.getString(R.string.msg_invalid_message_for_receiving_component));
    }
    // A challenge response delivered as plain application/json was never encrypted, so it is
    // reported as a decryption failure.
    if ("json".equals(contentType.getSubtype())
        && type == MessageType.C_RES) {
      return createError(ErrorCode.DATA_DECRYPTION_FAILURE,
          ctx.getString(R.string.msg_can_not_decrypt_cres));
    }
    // The duplicate check runs last and works on the raw text rather than on the parsed tree.
    Set<String> fields = validator.findDuplicateFields(rawJson);
    if (fields.isEmpty()) {
      return new ResponseValidationResult();
    }
    return new ResponseValidationResult(ErrorCode.DUPLICATE_DATA_ELEMENT, fields);
  }

  /**
   * Wraps one detail string, such as a field name or a message, in a single-element set.
   */
  ResponseValidationResult createError(ErrorCode errorCode, String data) {
    Set<String> fields = new HashSet<>();
    fields.add(data);
    return new ResponseValidationResult(errorCode, fields);
  }

  /**
   * Dispatches on messageType: C_RES goes to the challenge subtype and ERROR to the error subtype,
   * through the context and therefore their registered deserializers. Anything else, including a
   * missing or non-primitive messageType, is read by a plain Gson without adapters, which keeps
   * this deserializer from being called on itself again.
   */
  static class ResponseDeserializer implements JsonDeserializer<AcsResponse> {
    @Override
    public AcsResponse deserialize(JsonElement json, Type t,
        JsonDeserializationContext context) {
      JsonObject jObj = json.getAsJsonObject();
      MessageType messageType = null;
      AcsResponse response = null;
      JsonElement typeJObj = jObj.get("messageType");
      if (typeJObj != null && typeJObj.isJsonPrimitive()) {
        messageType = StatusUtils.fromValue(MessageType.class, typeJObj.getAsString());
        TypeToken<?> type;
        if (messageType == MessageType.C_RES) {
          type = new ChallengeResponseTypeToken(this);
          response = context.deserialize(json, type.getType());
        } else {
          if (messageType == MessageType.ERROR) {
            type = new ErrorResponseTypeToken(this);
            response = context.deserialize(json, type.getType());
          }
        }
      }
      if (response == null) {
        response = new Gson().fromJson(json.toString(), AcsResponse.class);
      }
      // Set on whichever object was built, so subtypes carry the resolved type and the tree too;
      // type stays null when no match was found.
      response.type = messageType;
      response.jsonObject = jObj;
      return response;
    }
  }
}
