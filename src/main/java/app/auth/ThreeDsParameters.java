/*
 * Immutable bundle of the authentication request values. The constructor checks them once and
 * stores them, and the class has getters only. Every value except device data must be non-empty.
 */
package app.auth;

import android.text.TextUtils;
import app.auth.error.SdkException;

public class ThreeDsParameters {


    private String sdkAppId;
    private String sdkTransactionId;
    private String sdkEphemeralPublicKey;
    /**
     * This is the only field the constructor does not check, so it may be null or empty.
     */
    private String deviceData;

    private String sdkReferenceNumber;
    private String messageVersion;



    /**
     * Argument order differs from field order: transaction id comes first and device data last.
     * Callers pass them by position in this order.
     */
    public ThreeDsParameters(String sdkTransactionId, String sdkAppId,
                             String sdkReferenceNumber,String sdkEphemeralPublicKey,
                             String messageVersion, String deviceData ) {
        // TextUtils.isEmpty is true for both null and "", so each check rejects either one. The
        // checks run in this order: transaction id, ephemeral key, app id, reference number, then
        // message version. The first failure throws SdkException with a null cause. For example,
        // if both transaction id and app id are "", the message names sdkTransactionID.
        if (TextUtils.isEmpty(sdkTransactionId)) {
            throw new SdkException("'sdkTransactionID' can not be null or empty!", null);
        }

        if (TextUtils.isEmpty(sdkEphemeralPublicKey)) {
            throw new SdkException("'sdkEphemeralPublicKey' can not be null or empty!", null);
        }

        if (TextUtils.isEmpty(sdkAppId)) {
            throw new SdkException("'sdkAppID' can not be null or empty!", null);
        }
        if (TextUtils.isEmpty(sdkReferenceNumber)) {
            throw new SdkException("'sdkReferenceNumber' can not be null or empty!", null);
        }
        if (TextUtils.isEmpty(messageVersion)) {
            throw new SdkException("'messageVersion' can not be null or empty!", null);
        }
        // Assignment happens only after every check passes, so a thrown exception never leaves a
        // half-filled object.
        this.sdkTransactionId = sdkTransactionId;
        this.sdkAppId = sdkAppId;
        this.sdkReferenceNumber = sdkReferenceNumber;
        this.sdkEphemeralPublicKey = sdkEphemeralPublicKey;
        this.messageVersion = messageVersion;
        this.deviceData = deviceData;
    }

    public String getSdkAppId() {
        return sdkAppId;
    }

    public String getDeviceData() {
        return deviceData;
    }

    public String getSdkEphemeralPublicKey() {
        return sdkEphemeralPublicKey;
    }

    public String getSdkReferenceNumber() {
        return sdkReferenceNumber;
    }

    public String getMessageVersion() {
        return messageVersion;
    }

    public String getSdkTransactionId() {
        return sdkTransactionId;
    }

}
