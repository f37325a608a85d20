/*
 * Holds one transaction's state. The constructor makes a random transaction id, an ephemeral key
 * pair and the device data. getAuthenticationRequestParameters passes the device data to
 * CryptoHelper.encryptJwe with the directory server's id, key id and public key, then returns the
 * token with the SDK public key. doChallenge verifies the ACS signed content against the directory
 * server's root certificate and checks that it echoes this SDK's public key. It then registers a
 * ChallengeResultReceiver and starts the challenge activity with a TransactionContext. close
 * clears the session's references.
 */
package com.privador.android.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.auth.ChallengeError;
import app.auth.ThreeDsTransaction;
import app.auth.ThreeDsParameters;
import app.auth.TransactionListener;
import app.prinolin.DirectoryServer;
import app.prinolin.EMVChallengeParameters;

final class ThreeDsSession implements ThreeDsTransaction {

    private final Logger logger = new Logger(ThreeDsSession.class);

    private DirectoryServer directoryServer;

    private PrivaDorServiceImpl service;

    private Context context;

    /**
     * getFirst() is used as the public key text, sent in the request parameters and compared in
     * doChallenge; getSecond() is passed to encryptJwe.
     */
    private ByteArrayPair ephemeralKeys;

    private DeviceInformation deviceData;

    /**
     * Set by doChallenge once the payload parses and validates, before the ephemeral key check;
     * cleared by close.
     */
    private AcsSignedContent acsSignedContent;

    /**
     * A fresh random UUID per session, package-visible so that ChallengeResultReceiver can put it
     * in completion and error events.
     */
    String sdkTransactionId;

    ThreeDsSession(
        DirectoryServer directoryServer,
        PrivaDorServiceImpl service
    ) {
        this.context = service.getContext();
        this.sdkTransactionId = UUID.randomUUID().toString();
        this.directoryServer = directoryServer;
        this.service = service;
        // Keys are made in the constructor, so a key failure surfaces as ServerErrorException from
        // new ThreeDsSession rather than later.
        this.ephemeralKeys = createEphemeralKeys();
        DeviceInformation.DeviceInformationBuilder builder =
            new DeviceInformation.DeviceInformationBuilder(
                context,
                service.getDeviceDataLoader()
            );
        // The device data is gathered once here and reused by every
        // getAuthenticationRequestParameters call.
        this.deviceData = builder.build();
    }

    private void validateTimeout(int timeoutMinutes) {
        // Only the minimum is checked: 4 throws SdkException, while 5 and above pass.
        if (timeoutMinutes < 5) {
            throw new app.auth.error.SdkException("Timeout interval of less than 5 minutes", null);
        }
    }

    /**
     * Both texts are parsed to Map<String, String> and compared by entries, so key order and
     * spacing do not matter: {"a":"1","b":"2"} equals {"b":"2", "a":"1"}.
     */
    private boolean jsonMapsEqual(String json1, String json2) {
        Gson gson1 = new Gson();
        Map map1 = gson1.fromJson(json1, new StringMapTypeToken(this).getType());
        Gson gson2 = new Gson();
        Map map2 = gson2.fromJson(json2, new TypeToken<Map<String, String>>(){}.getType());
        return map1.equals(map2);
    }

    // true when the application is not debuggable
    private boolean isNotDebuggable() {
        return (context.getApplicationInfo().flags
            & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    private ByteArrayPair createEphemeralKeys() {
        try {
            return new CryptoHelper().buildEphemeralKeys();
        } catch (Exception e) {
            throw new app.auth.error.ServerErrorException(
                ErrorCode.DEVICE_INFORMATION_ENCRYPTION_FAILURE
                    .getDescription(),
                ErrorCode.DEVICE_INFORMATION_ENCRYPTION_FAILURE
                    .getCode(),
                e);
        }
    }

    @Override
    public ProgressDialog createProgressDialog(Activity currentActivity) {
        // Indeterminate and not cancelable, so the back key cannot dismiss it while the work runs.
        ProgressDialog progressDialog = new ThreeDsProgressDialog(currentActivity);
        progressDialog
            .setMessage(currentActivity
                .getString(R.string.threeds_progress_dialog_msg));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    @Override
    public ThreeDsParameters getAuthenticationRequestParameters() {
        String formattedDeviceData;

        try {
            formattedDeviceData = deviceData.toString();
        } catch (Exception e) {
            // A failure to serialize the device data is reported with GENERIC_SDK_ERROR, kept
            // apart from the encryption failure below.
            throw new app.auth.error.ServerErrorException(
                service
                    .getContext()
                    .getString(R.string.formatting_device_data_error_msg),
                ErrorCode.GENERIC_SDK_ERROR.getCode(),
                null);
        }

        try {
            String encryptToken = new CryptoHelper().encryptJwe(
                formattedDeviceData,
                directoryServer.getDirectoryServerId(),
                directoryServer.getKeyId(),
                directoryServer.getPublicKey().getBytes(),
                ephemeralKeys.getSecond()
            );

            // The public key goes out as a String made from the key bytes, the same text that
            // doChallenge later expects the ACS to echo.
            return new ThreeDsParameters(
                sdkTransactionId,
                service.getAppId(),
                PrivaDorServiceImpl.sdkReferenceNumber,
                new String(ephemeralKeys.getFirst()),
                "2.1.0",
                encryptToken
            );
        } catch (Exception e) {
            logger.error("Failed to encrypt device info!", e);
            throw new app.auth.error.ServerErrorException(
                service
                    .getContext()
                    .getString(R.string.encrypting_device_data_error_msg),
                ErrorCode.DEVICE_INFORMATION_ENCRYPTION_FAILURE.getCode(),
                null
            );
        }
    }


    @Override
    public void doChallenge(
        Activity currentActivity,
        EMVChallengeParameters challengeParameters,
        TransactionListener challengeStatusReceiver,
        int timeoutInMinutes
    ) {
        // The deadline is absolute: with currentMillis 1,000,000 and 5 minutes, it is 1,000,000 +
        // 300,000 = 1,300,000 ms since the epoch.
        long currentMillis = System.currentTimeMillis();

        validateTimeout(timeoutInMinutes);

        long timeoutInMillis =
            currentMillis + TimeUnit.MINUTES.toMillis(timeoutInMinutes);

        try {
            CryptoHelper verifier = new CryptoHelper();
            // Checked against the directory server's root certificate; the returned payload is the
            // JSON that AcsSignedContent parses.
            String payload = verifier.verifySignature(
                challengeParameters.getAcsSignedContent(),
                directoryServer.getRootCertificate().getBytes());

            acsSignedContent = AcsSignedContent.fromPayload(
                currentActivity, payload);

            if (!jsonMapsEqual(acsSignedContent.getSdkEphemPubKey(),
                new String(ephemeralKeys.getFirst()))) {
                String key = acsSignedContent.getSdkEphemPubKey();
                logger.info("Incorrect SdkEphemPubKey received: " + key);
                logger.info("Incorrect Public Key received: "
                    + new String(ephemeralKeys.getFirst()));
                throw new app.auth.error.SdkException(currentActivity.getString(
                    R.string.invalid_sdk_ephemeral_public_key));
            }
        } catch (Exception e) {
            // Every failure in this block, including the key mismatch thrown just above, becomes
            // onChallengeError with DATA_DECRYPTION_FAILURE. The method then returns without
            // registering a receiver or starting an activity.
            logger.error("AcsSignedContent#verifyAndBuild failed", e);
            challengeStatusReceiver.onChallengeError(new ChallengeError(
                ErrorCode.DATA_DECRYPTION_FAILURE.getCode(),
                currentActivity.getString(
                    R.string.invalid_signed_content_passed_error_msg)));
            return;
        }

        ChallengeResultReceiver receiver =
            new ChallengeResultReceiver(this,
                challengeStatusReceiver, currentActivity);

        // One receiver serves two actions: it ignores "checkState" and unregisters from both after
        // its first "challengesFinished" result.
        LocalBroadcastManager
            .getInstance(currentActivity)
            .registerReceiver(receiver, new IntentFilter("challengesFinished"));

        LocalBroadcastManager
            .getInstance(currentActivity)
            .registerReceiver(receiver, new IntentFilter("checkState"));

        Intent intent = new Intent(currentActivity,
            ChallengeActivityHolder.challengeActivityClass);

        // TransactionContext is Serializable, so it can travel in the intent under
        // "transactionContext"; its transient fields are not set here.
        TransactionContext txContext = new TransactionContext();
        txContext.setChallengeParams(challengeParameters);
        txContext.setSdkTransId(this.sdkTransactionId);
        // The service's copy of the UI customization goes with the context to the challenge screen.
        txContext.setUiCustomization(service.getUiCustomization());
        txContext.setTimeoutMillis(timeoutInMillis);
        txContext.setEphemeralKeys(ephemeralKeys);
        txContext.setAcsEphemPubKey(acsSignedContent.getAcsEphemPubKey());
        txContext.setAcsUrl(acsSignedContent.getAcsUrl());

        String screenProtection = service.getConfigParameters()
            .getParameter("com.privador.demo.demo_group",
                "screen_protection_key");
        // Protection stays on unless the app is debuggable and the config value parses to false. A
        // release build gives true, a debuggable build with no value gives true, and a debuggable
        // build with "false" gives false.
        boolean enableScreenProtection =
            isNotDebuggable() || screenProtection == null
                || Boolean.parseBoolean(screenProtection);

        txContext.setScreenProtectionEnabled(enableScreenProtection);

        intent.putExtra("transactionContext", txContext);
        currentActivity.startActivity(intent);
    }

    @Override
    public void close() {
        // Drops the id, server, service, keys and signed content; context and deviceData keep
        // their values.
        sdkTransactionId = null;
        directoryServer = null;
        service = null;
        ephemeralKeys = null;
        acsSignedContent = null;
    }

}
