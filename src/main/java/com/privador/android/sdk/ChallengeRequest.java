/*
 * Builds the challenge request that the SDK sends to the ACS. create copies the transaction ids,
 * ACS URL and current screen index from the TransactionContext, and the setters add the
 * cardholder's input. toJson serializes the non-transient fields with Gson. encryptRequest wraps
 * that JSON in a JWE keyed with the same index and then increments the index in the context, so
 * each request should be created and encrypted once before the next one is created.
 */
package com.privador.android.sdk;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.nimbusds.jose.JOSEException;

import java.text.ParseException;

import app.prinolin.EMVChallengeParameters;

final class ChallengeRequest extends TransactionBase {

  /**
   * The transient fields here and below are left out of the JSON by Gson.
   */
  private final transient Logger log = new Logger(ChallengeRequest.class);

  transient TransactionContext context;
  transient String acsUrl;

  @SerializedName("messageType")
  String messageType;
  @SerializedName("messageVersion")
  String messageVersion = "2.1.0";
  @SerializedName("threeDSServerTransID")
  String threeDsServerTransId;
  @SerializedName("sdkTransID")
  String sdkTransId;
  @SerializedName("sdkCounterStoA")
  String sdkCounterStoA;
  @SerializedName("challengeDataEntry")
  String challengeDataEntry;
  @SerializedName("challengeHTMLDataEntry")
  String challengeHtmlDataEntry;
  @SerializedName("challengeCancel")
  String challengeCancel;
  @SerializedName("resendChallenge")
  String resendChallenge;
  @SerializedName("oobContinue")
  Boolean oobContinue;

  /**
   * Private so that instances come only from create; messageType is always the C_REQ value.
   */
  private ChallengeRequest() {
    messageType = MessageType.C_REQ.getValue();
  }

  static ChallengeRequest create(TransactionContext context) {
    EMVChallengeParameters challengeParams = context.getChallengeParams();
    ChallengeRequest request = new ChallengeRequest();
    request.context = context;
    request.threeDsServerTransId = challengeParams.getThreeDSServerTransactionID();
    request.acsUrl = context.getAcsUrl();
    request.sdkTransId = context.getSdkTransId();
    // Pads to at least three digits: screen index 7 gives "007", while 1000 gives "1000" because
    // the width only grows.
    request.sdkCounterStoA = String.format("%03d", context.getScreenIndex());
    // acsTransId is inherited from TransactionBase and is also passed to the encryption below.
    request.acsTransId = challengeParams.getAcsTransactionID();
    return request;
  }

  /** oobContinue: the cardholder went on after the out-of-band step. */
  void setOobContinue(Boolean oobContinue) {
    this.oobContinue = oobContinue;
  }

  /** resendChallenge: "Y" asks the ACS to send the challenge again. */
  void setResendChallenge(String resendChallenge) {
    this.resendChallenge = resendChallenge;
  }

  /** challengeCancel: a CancelReason code. */
  void setChallengeCancel(String challengeCancel) {
    this.challengeCancel = challengeCancel;
  }

  /** challengeDataEntry: the OTP typed or the option keys chosen. */
  void setChallengeDataEntry(String challengeDataEntry) {
    this.challengeDataEntry = challengeDataEntry;
  }

  /** challengeHTMLDataEntry: the query the HTML screen submitted. */
  void setChallengeHtmlDataEntry(String challengeHtmlDataEntry) {
    this.challengeHtmlDataEntry = challengeHtmlDataEntry;
  }

  String toJson() {
    Gson gson = new Gson();
    return gson.toJson(this);
  }

  String encryptRequest() throws JOSEException, ParseException {
    log.info("Encryption challenge request was started");
    CryptoHelper cryptoHelper = new CryptoHelper();
    // The same index is passed here unpadded, for example "7" where the JSON field holds "007".
    String encryptedRequest = cryptoHelper.encryptJweWithCounter(toJson().getBytes(),
        context.getAcsEphemPubKey().getBytes(), context.getEphemeralKeys().getKeyPair(), acsTransId,
        PrivaDorServiceImpl.sdkReferenceNumber, String.valueOf(context.getScreenIndex()));
    log.info("Challenge request was successfully encrypted. Result: " + encryptedRequest);
    // The increment happens only after encryption succeeds; if encryption throws, the index stays
    // unchanged.
    context.setScreenIndex(context.getScreenIndex() + 1);
    return encryptedRequest;
  }
}
