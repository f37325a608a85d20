package com.privador.android.sdk;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * An Erro message the SDK sends to the ACS (NetworkTasks.sendRequest), as JSON, when a CRes is
 * not valid or does not come in time. The ACS URL is transient, so Gson leaves it out.
 */
final class ErrorRequest extends TransactionBase {

    transient String acsUrl;

    @SerializedName("messageType")
    String messageType = MessageType.ERROR.getValue();

    @SerializedName("messageVersion")
    String messageVersion = "2.1.0";

    @SerializedName("threeDSServerTransID")
    String threeDsServerTransId;

    @SerializedName("sdkTransID")
    String sdkTransId;

    @SerializedName("errorCode")
    String errorCode;

    @SerializedName("errorComponent")
    String errorComponent = "C";

    @SerializedName("errorDescription")
    String errorDescription;

    @SerializedName("errorDetail")
    String errorDetail;

    @SerializedName("errorMessageType")
    String errorMessageType = MessageType.C_RES.getValue();

    /**
     * The context must already hold challenge parameters; detail may be null, and Gson then leaves
     * errorDetail out.
     */
    ErrorRequest(TransactionContext context, ErrorCode code, String detail) {
        acsUrl = context.getAcsUrl();
        acsTransId = context.getChallengeParams().getAcsTransactionID();
        threeDsServerTransId = context.getChallengeParams().getThreeDSServerTransactionID();
        sdkTransId = context.getSdkTransId();
        errorCode = code.getCode();
        errorDescription = code.getDescription();
        errorDetail = detail;
    }

    String toJson() {
        // A default Gson is used, so null fields and the transient acsUrl are not written.
        return new Gson().toJson(this);
    }
}
