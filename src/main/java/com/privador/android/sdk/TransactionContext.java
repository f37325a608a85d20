/*
 * Holds the state that ThreeDsSession fills and sends to the challenge activity in an intent
 * extra, plus screen progress (screen index, attempt count) and a return URL. It is Serializable,
 * so every field not marked transient must serialize too, including the challenge parameters, keys
 * and UI customization. The image holders and the view styler are transient and do not survive
 * serialization.
 */
package com.privador.android.sdk;

import java.io.Serializable;

import app.auth.message.UiCustomization;
import app.prinolin.EMVChallengeParameters;

final class TransactionContext implements Serializable {

    private EMVChallengeParameters challengeParams;

    private ByteArrayPair ephemeralKeys;

    private String acsEphemPubKey;

    private String sdkTransId;

    private String acsUrl;

    /**
     * Transient, like issuerImage and viewStyler, so these three are null in any copy rebuilt from
     * the intent extra.
     */
    private transient ImageHolder paymentSystemImage;

    private transient ImageHolder issuerImage;

    private UiCustomization uiCustomization;

    /**
     * An absolute deadline in epoch milliseconds, as doChallenge computes it, not a length of
     * time.
     */
    private long timeoutMillis;

    /**
     * The screen index and attempt count start at 0; ThreeDsSession leaves both at these defaults.
     */
    private int screenIndex = 0;

    private int attemptCount = 0;

    private transient ViewStyler viewStyler;

    /**
     * Set by doChallenge from the debuggable flag and the configuration value.
     */
    private boolean screenProtectionEnabled;

    /**
     * Not set by ThreeDsSession, so it stays null until setReturnUrl is called.
     */
    private String returnUrl;

    EMVChallengeParameters getChallengeParams() {
        return challengeParams;
    }

    void setScreenIndex(int screenIndex) {
        this.screenIndex = screenIndex;
    }

    void setTimeoutMillis(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    void setEphemeralKeys(ByteArrayPair ephemeralKeys) {
        this.ephemeralKeys = ephemeralKeys;
    }

    void setViewStyler(ViewStyler viewStyler) {
        this.viewStyler = viewStyler;
    }

    void setIssuerImage(ImageHolder issuerImage) {
        this.issuerImage = issuerImage;
    }

    void setChallengeParams(EMVChallengeParameters challengeParams) {
        this.challengeParams = challengeParams;
    }

    void setUiCustomization(UiCustomization uiCustomization) {
        this.uiCustomization = uiCustomization;
    }

    void setSdkTransId(String sdkTransId) {
        this.sdkTransId = sdkTransId;
    }

    String getSdkTransId() {
        return sdkTransId;
    }

    void setAttemptCount(int attemptCount) {
        this.attemptCount = attemptCount;
    }

    void setPaymentSystemImage(ImageHolder paymentSystemImage) {
        this.paymentSystemImage = paymentSystemImage;
    }

    void setAcsEphemPubKey(String acsEphemPubKey) {
        this.acsEphemPubKey = acsEphemPubKey;
    }

    UiCustomization getUiCustomization() {
        return uiCustomization;
    }

    void setAcsUrl(String acsUrl) {
        this.acsUrl = acsUrl;
    }

    long getTimeoutMillis() {
        return timeoutMillis;
    }

    int getScreenIndex() {
        return screenIndex;
    }

    int getAttemptCount() {
        return attemptCount;
    }

    String getAcsEphemPubKey() {
        return acsEphemPubKey;
    }

    String getAcsUrl() {
        return acsUrl;
    }

    ImageHolder getIssuerImage() {
        return issuerImage;
    }

    ImageHolder getPaymentSystemImage() {
        return paymentSystemImage;
    }

    ByteArrayPair getEphemeralKeys() {
        return ephemeralKeys;
    }

    ViewStyler getViewStyler() {
        return viewStyler;
    }

    public boolean isScreenProtectionEnabled() {
        return screenProtectionEnabled;
    }

    public void setScreenProtectionEnabled(
        boolean screenProtectionEnabled
    ) {
        this.screenProtectionEnabled = screenProtectionEnabled;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

}
