/*
 * Holds three string settings for an SDK instance, each null until its setter runs. As a
 * Serializable class, its fields go into the serialized form, which includes the ephemeral key
 * field.
 */
package app.auth;

import java.io.Serializable;

public class SdkConfig implements Serializable {
    private String appId;
    private String sdkReferenceNumber;
    private String sdkEphemeralKey;
    public SdkConfig() {
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSdkReferenceNumber() {
        return sdkReferenceNumber;
    }
    public void setPlaceholder(String config){ }

    public String getSdkEphemeralKey() {
        return sdkEphemeralKey;
    }

    public void setSdkReferenceNumber(String sdkReferenceNumber) {
        this.sdkReferenceNumber = sdkReferenceNumber;
    }

    public void setSdkEphemeralKey(String sdkEphemeralKey) {
        this.sdkEphemeralKey = sdkEphemeralKey;
    }
}
