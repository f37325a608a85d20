package com.privador.android.sdk;

import java.io.Serializable;

import app.auth.message.UiCustomization;
import app.prinolin.EMVChallengeParameters;

final class TransactionContext implements Serializable {

    private EMVChallengeParameters challengeParams;

    private ByteArrayPair deviceInfo;

    private String acsEphemPubKey;

    private String sdkTransId;

    private String acsUrl;

    /**
     * The transient fields are not serialized and come back null after the object is read back
     * from the intent.
     */
    private transient ImageHolder nextScreen;

    private transient ImageHolder currentScreen;

    private UiCustomization sdkKeyPair;

    /**
     * An absolute epoch time in millis, not a duration; ThreeDsSession stores now plus the
     * timeout.
     */
    private long timeoutMillis;

    private int screenIndex = 0;

    private int attemptCount = 0;

    private transient ViewStyler progressView;

    /**
     * ThreeDsSession sets this to true unless the app is debuggable and config explicitly says
     * false.
     */
    private boolean screenProtectionEnabled;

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

    void setDeviceInfo(ByteArrayPair deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    void setProgressView(ViewStyler progressView) {
        this.progressView = progressView;
    }

    void setCurrentScreen(ImageHolder currentScreen) {
        this.currentScreen = currentScreen;
    }

    void setChallengeParams(EMVChallengeParameters challengeParams) {
        this.challengeParams = challengeParams;
    }

    void setSdkKeyPair(UiCustomization sdkKeyPair) {
        this.sdkKeyPair = sdkKeyPair;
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

    void setNextScreen(ImageHolder nextScreen) {
        this.nextScreen = nextScreen;
    }

    void setAcsEphemPubKey(String acsEphemPubKey) {
        this.acsEphemPubKey = acsEphemPubKey;
    }

    UiCustomization getSdkKeyPair() {
        return sdkKeyPair;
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

    ImageHolder getCurrentScreen() {
        return currentScreen;
    }

    ImageHolder getNextScreen() {
        return nextScreen;
    }

    ByteArrayPair getDeviceInfo() {
        return deviceInfo;
    }

    ViewStyler getProgressView() {
        return progressView;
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
