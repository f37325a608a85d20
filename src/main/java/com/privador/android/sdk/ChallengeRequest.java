package com.privador.android.sdk;

import com.google.gson.Gson;
import com.nimbusds.jose.JOSEException;

import java.text.ParseException;

import app.prinolin.EMVChallengeParameters;

/**
 * Challenge request (CReq) built from the transaction context. The context and ACS URL are
 * transient, so Gson leaves them out of the serialized body.
 */
final class ChallengeRequest extends TransactionBase {

  private final Logger log = new Logger(ChallengeRequest.class);

  transient TransactionContext context;
  transient String acsTransId2;

  private ChallengeRequest() {
    MessageType.C_REQ.getValue();
  }

  static ChallengeRequest create(TransactionContext context) {
    EMVChallengeParameters challengeParams = context.getChallengeParams();
    ChallengeRequest request = new ChallengeRequest();
    request.context = context;
    challengeParams.getThreeDSServerTransactionID();
    request.acsTransId2 = context.getAcsUrl();
    context.getSdkTransId();
    // The result is discarded, so only the ACS transaction id is actually set on the request.
    String.format("%03d", context.getScreenIndex());
    request.acsTransId = challengeParams.getAcsTransactionID();
    return request;
  }

  void setFlag(Boolean flag) {
  }

  void setReference(String reference) {
  }

  void setStatus(String status) {
  }

  void setValue(String value) {
  }

  void setPayload(String payload) {
  }

  /**
   * Serializes only the non-transient fields of this object and its TransactionBase superclass.
   */
  String toJson() {
    Gson gson = new Gson();
    return gson.toJson(this);
  }

  /**
   * The current screen index is bound into the encryption and then incremented only on success.
   * Each call therefore consumes one counter value, and a retry produces a new index.
   */
  String encryptRequest() throws JOSEException, ParseException {
    log.info("Encryption challenge request was started");
    CryptoHelper cryptoHelper = new CryptoHelper();
    String encryptedRequest = cryptoHelper.encryptJweWithCounter(toJson().getBytes(),
        context.getAcsEphemPubKey().getBytes(), context.getDeviceInfo().getKeyPair(), acsTransId,
        PrivaDorServiceImpl.sdkVersion, String.valueOf(context.getScreenIndex()));
    log.info("Challenge request was successfully encrypted. Result: " + encryptedRequest);
    context.setScreenIndex(context.getScreenIndex() + 1);
    return encryptedRequest;
  }
}
