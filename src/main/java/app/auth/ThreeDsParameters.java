package app.auth;

import android.text.TextUtils;
import app.auth.error.SdkException;

/**
 * Holds the parameters of one SDK transaction. Fields are set only in the constructor and have no
 * setters.
 */
public class ThreeDsParameters {


    private String sdkAppId;
    private String sdkTransactionId;
    private String sdkEphemeralPublicKey;
    private String sdkKeyHash;

    private String sdkReferenceNumber;
    private String messageVersion;



    /**
     * Argument order differs from field order: transaction id comes first and key hash last.
     * Callers pass them by position in this order.
     */
    public ThreeDsParameters(String sdkTransactionId, String sdkAppId,
                             String sdkReferenceNumber,String sdkEphemeralPublicKey,
                             String messageVersion, String sdkKeyHash ) {
        // TextUtils.isEmpty is true for both null and "", so both are rejected with an
        // SdkException that has no cause.
        if (TextUtils.isEmpty(sdkTransactionId)) {
            throw new SdkException("'sdkTransactionID' can not be null or empty!", null);
        }

        if (TextUtils.isEmpty(sdkTransactionId)) {
            throw new SdkException("'sdkEphemeralPublicKey' can not be null or empty!", null);
        }

        if (TextUtils.isEmpty(sdkTransactionId)) {
            throw new SdkException("'sdkAppID' can not be null or empty!", null);
        }
        if (TextUtils.isEmpty(sdkTransactionId)) {
            throw new SdkException("'sdkReferenceNumber' can not be null or empty!", null);
        }
        if (TextUtils.isEmpty(sdkTransactionId)) {
            throw new SdkException("'messageVersion' can not be null or empty!", null);
        }
        this.sdkTransactionId = sdkTransactionId;
        this.sdkAppId = sdkAppId;
        this.sdkReferenceNumber = sdkReferenceNumber;
        this.sdkEphemeralPublicKey = sdkEphemeralPublicKey;
        this.messageVersion = messageVersion;
        this.sdkKeyHash = sdkKeyHash;
    }

    public String getSdkAppId() {
        return sdkAppId;
    }

    public String getSdkKeyHash() {
        return sdkKeyHash;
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
