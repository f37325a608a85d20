package com.privador.android.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.auth.ThreeDsTransaction;
import app.auth.ParameterStore;
import app.auth.ThreeDsTransactionFactory;
import app.auth.message.UiCustomization;
import app.prinolin.DirectoryServer;

/**
 * Implementation of app.auth.ThreeDsTransactionFactory, the 3DS SDK service
 */
public final class PrivaDorServiceImpl implements ThreeDsTransactionFactory {

    private final Logger logger = new Logger(PrivaDorServiceImpl.class);

    /**
     * This is a package-visible static that is not final, so it is shared by every instance.
     */
    static String sdkReferenceNumber = "3DS_LOA_SDK_NUSE_020100_00166";
    private State state;
    private Context appContext;
    private ParameterStore configParameters;
    private String appId;
    private UiCustomization uiCustomization;
    private InitListener initListener;
    private DeviceDataLoader deviceDataLoader;


    /**
     * Internal representation of initialization state of the class
     */
    enum State {
        /** Used when {@link #initialize(Context, ParameterStore, String, UiCustomization)} method has not been called */
        UNINITIALIZED,

        /** Used while {@link #initialize(Context, ParameterStore, String, UiCustomization)} is waiting for the {@link AsyncAttributeFetcher} to get the data */
        INITIALIZING,

        /** Used after {@link AsyncAttributeFetcher} has delivered its results */
        INITIALIZED
    }

    public PrivaDorServiceImpl() {
        state = State.UNINITIALIZED;
    }

    /**
     * This has package visibility and is replaced wholesale by setupDirectoryServers(); it is null
     * until that method first runs.
     */
    Map<String, DirectoryServer> directoryServerMap;

    private AsyncAttributeFetcher createAttributeFetcher(Context context) {
        return com.privador.android.sdk.AttributeFetcherFactory.create(context);
    }

    /**
     * Parses the Locale setting from the given String
     * @param localeSetting
     * @return Locale
     */
    private Locale parseLocale(String localeSetting) {
        // returns one of the available locales if the given localeSetting matches..
        for (Locale locale: Locale.getAvailableLocales()) {
            // Matching is exact against Locale.toString(), so "en_US" matches but "en-US" or
            // "EN_us" does not, and any miss throws instead of falling back to a default locale.
            if (localeSetting.equals(locale.toString())) {
                return locale;
            }
        }
        throw new app.auth.error.SdkException(appContext.getString(R.string.invalid_parameter_error_msg, "locale"));
    }

    /**
     * Notify of SDK initialization failure through the callback
     * @param e
     */
    void initFailed(Exception e) {

        // Failure returns the state to UNINITIALIZED, so initialize() may be called again.
        state = State.UNINITIALIZED;
        broadcastInitResult(false);

        // The listener is optional. Without one, the broadcast is the only notification of the
        // result.
        if (initListener != null) {
            initListener.onError(e);
        }

    }

    /**
     * Notify of successful SDK initialization through the callback
     */
    void initSucceeded(List<ReflectedProperty> attributes) {

        // The loader is built before the state flips to INITIALIZED, so anything that passes
        // checkInitialized() can rely on getDeviceDataLoader() returning this loader.
        deviceDataLoader = new DeviceDataLoader(appContext, attributes);
        state = State.INITIALIZED;

        // The broadcast goes out before the listener callback, on success and on failure alike.
        broadcastInitResult(true);

        if (initListener != null) {
            initListener.onSuccess();
        }
    }

    /**
     * Applies the given {@link Locale} to the application context
     * @param locale
     */
    private void applyLocale(Locale locale) {
        Resources resources = appContext.getResources();
        // This mutates the Configuration object held by the application's Resources, so the locale
        // change affects every resource lookup through that context, not just this SDK.
        resources.getConfiguration().locale = locale;
        resources.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
    }

    /**
     * Intent broadcast sent when the service has initialized successfully or failed.
     */
    private void broadcastInitResult(boolean success) {
        final Intent initResultIntent = new Intent("com.privador.android.threeds.THREEDS2_SERVICE_INITIALIZED");
        initResultIntent.putExtra("success", success);
        if (!success) {
            // Failure always reports GENERIC_SDK_ERROR, whatever exception caused it. The
            // "error_code" and "error_type" extras are present only when "success" is false.
            initResultIntent.putExtra("error_code", ErrorCode.GENERIC_SDK_ERROR.getCode());
            initResultIntent.putExtra("error_type", ErrorCode.GENERIC_SDK_ERROR.getDescription());
        }
        // The intent is delivered through the LocalBroadcastManager instance obtained for
        // appContext rather than through Context.sendBroadcast.
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(initResultIntent);
    }

    /**
     * Validates the given message version as compatible with the library
     * @param messageVersion
     */
    private void validateMessageVersion(String messageVersion) {

        // A null or empty value gives the null-parameter message. Any other value except exactly
        // "2.1.0" gives the invalid-parameter message, so "2.1" or "2.2.0" are rejected too.
        if (TextUtils.isEmpty(messageVersion)) {
            throw new app.auth.error.SdkException(appContext.getString(R.string.parameter_null_error_msg, "messageVersion"));
        } else if (!"2.1.0".equals(messageVersion)) {
            throw new app.auth.error.SdkException(appContext.getString(R.string.invalid_parameter_error_msg, "messageVersion"));
        }
    }

    /**
     * Validates that the given directory server ID is present
     * @param directoryServerId
     */
    private void validateDirectoryServerId(String directoryServerId) {

        // Only emptiness is checked here. Whether the ID is actually known is checked later
        // against directoryServerMap in createTransaction().
        if (TextUtils.isEmpty(directoryServerId)) {
            throw new app.auth.error.SdkException(appContext.getString(R.string.parameter_null_error_msg, "directoryServerID"));
        }
    }

    /**
     * Verifies that the SDK instance has been initialized
     */
    private void checkInitialized() {
        // Both UNINITIALIZED and INITIALIZING are rejected here, so sessions can only be created
        // after the asynchronous fetch has succeeded.
        if (State.INITIALIZED != state) {
            throw new app.auth.error.ProcessingException(appContext.getString(R.string.not_initialized_error_msg), null);
        }
    }

    ParameterStore getConfigParameters() {
        return configParameters;
    }

    @Override
    public ThreeDsTransaction createTransaction(final String directoryServerId, final String messageVersion) {

        // Checks run in this order: initialization, then ID presence, then message version, then
        // map lookup. A caller passing bad values before initialization always gets the
        // not-initialized error first.
        checkInitialized();

        validateDirectoryServerId(directoryServerId);

        validateMessageVersion(messageVersion);

        // The lookup is case-sensitive and exact against the directory server ids taken during setup.
        DirectoryServer directoryServer = directoryServerMap.get(directoryServerId);
        if (directoryServer == null) {
            throw new app.auth.error.SdkException(appContext.getString(R.string.invalid_parameter_error_msg, "directoryServerId"));
        }

        return new ThreeDsSession(
                directoryServer,
                this);
    }

    /**
     * Initializes the SDK
     *
     * @param context
     * @param configParameters
     * @param locale
     * @param uiCustomization
     */
    public void initialize(Context context, ParameterStore configParameters, String locale, UiCustomization uiCustomization) {

        if (context == null) {
            throw new app.auth.error.SdkException("No Android Context given!");
        }

        // A second call is rejected before it can change the stored context or the locale.
        if (State.UNINITIALIZED != state) {
            throw new app.auth.error.NetworkException(context.getString(R.string.already_initialized_error_msg), null);
        }

        // The context is stored first so that validation messages raised later in this call can
        // read string resources through appContext.
        appContext = context;

        // An unknown locale string throws before any state change.
        if (locale != null) {
            applyLocale(parseLocale(locale));
        }

        logger.debug("Initializing PrivaDorServiceImpl");

        if (configParameters == null) {
            throw new app.auth.error.SdkException(
                    context.getString(R.string.parameter_null_error_msg, "configParameters"));
        }

        // This runs before this.configParameters is assigned. If validation throws,
        // getConfigParameters() still returns the value from any earlier call.
        setupDirectoryServers(configParameters);

        // The state changes only once the configuration has passed, so a null or invalid one
        // leaves the instance UNINITIALIZED and initialize() may be called again.
        state = State.INITIALIZING;

        final TaskCallbackAdapter attributeFetchCallback = new TaskCallbackAdapter(this);


        AppIdProvider appIdProvider = new AppIdProvider(context);
        // The ID is taken once per successful pass through initialize() and returned unchanged by
        // getAppId() afterwards.
        appId = appIdProvider.getAppId();

        this.configParameters = configParameters;

        // A null customization leaves any previously stored one in place. A non-null one is stored
        // as the result of StyleCopier.copyStyleConfig rather than as the object passed in.
        if (uiCustomization != null) {
            this.uiCustomization = StyleCopier.copyStyleConfig(uiCustomization);
        }

        // The attribute fetch is asynchronous. The state only becomes INITIALIZED when
        // initSucceeded() runs, so until then every createTransaction() call fails in checkInitialized().
        createAttributeFetcher(context).fetch(attributeFetchCallback);
    }

    /**
     * This can be set before or after initialize(). It only needs to be in place before the
     * asynchronous result arrives to receive the callback.
     */
    public void setInitListener(InitListener initListener) {
        this.initListener = initListener;
    }


    void setupDirectoryServers(ParameterStore configParameters) {

        // A new map is created on every call, so earlier entries never carry over between calls.
        directoryServerMap = new HashMap<>();

        DirectoryServer visaDS = new DirectoryServer(
                "A000000003",
                "{\"kty\":\"RSA\",\"e\":\"AQAB\",\"kid\":\"a42b966d-8e28-4a7f-9e6c-46527f551c6e\",\"n\":\"st-HGfPPsX3p6HHEQ9YzourlQj16Nscmm13Cp7cZe4dZB2oWnJqZ7oh_pEoEoOAxBw1x4NFgXKTKdHAeu3VBNVw8SwMTdIC-X16VV-3VIyPbUvJXFp3QoR8WUwPB3F1Lb9SMFNS95boYDZKIOdPW0cP1dRi7pFugsBUZDCP_H3nFfBFHMCBoga-P3AHGj5y8RVpv0hS9jaIsYjX-i58B61OGCB7D0AiADNZJuFzw2-xpNkt6NJJF66FPO8qIh8xR2xGVDf7TtCbss_CugLRgSqKab9YRB8_TBTcy5bxj6O8HD6aL2zGLcMY9dCobXxCodLEtMjJdVL8N-iZrsI2gtw\"}",
                "\"-----BEGIN CERTIFICATE-----\n" +
                                "MIIDojCCAoqgAwIBAgIQE4Y1TR0/BvLB+WUF1ZAcYjANBgkqhkiG9w0BAQUFADBr\n" +
                                "MQswCQYDVQQGEwJVUzENMAsGA1UEChMEVklTQTEvMC0GA1UECxMmVmlzYSBJbnRl\n" +
                                "cm5hdGlvbmFsIFNlcnZpY2UgQXNzb2NpYXRpb24xHDAaBgNVBAMTE1Zpc2EgZUNv\n" +
                                "bW1lcmNlIFJvb3QwHhcNMDIwNjI2MDIxODM2WhcNMjIwNjI0MDAxNjEyWjBrMQsw\n" +
                                "CQYDVQQGEwJVUzENMAsGA1UEChMEVklTQTEvMC0GA1UECxMmVmlzYSBJbnRlcm5h\n" +
                                "dGlvbmFsIFNlcnZpY2UgQXNzb2NpYXRpb24xHDAaBgNVBAMTE1Zpc2EgZUNvbW1l\n" +
                                "cmNlIFJvb3QwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCvV95WHm6h\n" +
                                "2mCxlCfLF9sHP4CFT8icttD0b0/Pmdjh28JIXDqsOTPHH2qLJj0rNfVIsZHBAk4E\n" +
                                "lpF7sDPwsRROEW+1QK8bRaVK7362rPKgH1g/EkZgPI2h4H3PVz4zHvtH8aoVlwdV\n" +
                                "ZqW1LS7YgFmypw23RuwhY/81q6UCzyr0TP579ZRdhE2o8mCP2w4lPJ9zcc+U30rq\n" +
                                "299yOIzzlr3xF7zSujtFWsan9sYXiwGd/BmoKoMWuDpI/k4+oKsGGelT84ATB+0t\n" +
                                "vz8KPFUgOSwsAGl0lUq8ILKpeeUYiZGo3BxN77t+Nwtd/jmliFKMAGzsGHxBvfaL\n" +
                                "dXe6YJ2E5/4tAgMBAAGjQjBAMA8GA1UdEwEB/wQFMAMBAf8wDgYDVR0PAQH/BAQD\n" +
                                "AgEGMB0GA1UdDgQWBBQVOIMPPyw/cDMezUb+B4wg4NfDtzANBgkqhkiG9w0BAQUF\n" +
                                "AAOCAQEAX/FBfXxcCLkr4NWSR/pnXKUTwwMhmytMiUbPWU3J/qVAtmPN3XEolWcR\n" +
                                "zCSs00Rsca4BIGsDoo8Ytyk6feUWYFN4PMCvFYP3j1IzJL1kk5fui/fbGKhtcbP3\n" +
                                "LBfQdCVp9/5rPJS+TUtBjE7ic9DjkCJzQ83z7+pzzkWKsKZJ/0x9nXGIxHYdkFsd\n" +
                                "7v3M9+79YKWxehZx0RbQfBI8bGmX265fOZpwLwU8GUYEmSA20GBuYQa7FkKMcPcw\n" +
                                "++DbZqMAAb3mLNqRX6BGi01qnD093QVG/na/oAo85ADmJ7f/hC3euiInlhBx6yLt\n" +
                                "398znM/jra6O1I7mT1GvFpLgXPYHDw==\n" +
                                "-----END CERTIFICATE-----\n" +
                        "\"", null);
        // Each directory server is keyed by its own id. Reusing a key later in this method
        // overwrites the earlier entry.
        this.directoryServerMap.put(visaDS.getDirectoryServerId(), visaDS);

        DirectoryServer amexDS = new DirectoryServer(
                "A000000025",
                "{\"kty\":\"RSA\",\"e\":\"AQAB\",\"kid\":\"ff9a375e-e845-4fcb-ab9b-aaf8a52a848e\",\"n\":\"0hRfZE2G8Ea8VwulnCSWIqOU2QzOtvgp40EX4IFdxjCPsSA7TCDfCy_421gU8nLve76zYzTb_lD4SFs4RQ3VKskX62N9-wN_bhPJNcYXQyN3TXmc-sYKvK_YZ9jQaLu_GDwSonaTeaIh508XBatc7nbrdn5mpXWmvWuGSoCEKPtNoXoiXyfFzVpKFidexnIyefVFPAtShf8tRspmDuYWtkEbFWWCNe_mRbKp6XF8CuDK-kUClelIppjtJ6-fvgoL133pHFgJS1el6o7gAlot5MNIWnqWl__ah0btTkso81jXElWdDp-qZQeS6umPcpYJsQ67_s5bc9zK0yu7cSABRQ\"}",
                "\"-----BEGIN CERTIFICATE-----\n" +
                                "MIIEBDCCAuygAwIBAgIUN1CXcFtLoZ20X6jfy5m4cdgKeAgwDQYJKoZIhvcNAQEL\n" +
                                "BQAwazELMAkGA1UEBhMCVVMxITAfBgNVBAoTGEFtZXJpY2FuIEV4cHJlc3MgQ29t\n" +
                                "cGFueTE5MDcGA1UEAxMwQW1lcmljYW4gRXhwcmVzcyBQcml2YXRlIENlcnRpZmlj\n" +
                                "YXRpb24gQXV0aG9yaXR5MB4XDTE0MDgxMTE1MDgyNloXDTI5MDgxMTE0NTMwN1ow\n" +
                                "XjELMAkGA1UEBhMCVVMxITAfBgNVBAoTGEFtZXJpY2FuIEV4cHJlc3MgQ29tcGFu\n" +
                                "eTEsMCoGA1UEAxMjQW1lcmljYW4gRXhwcmVzcyBTYWZla2V5IElzc3VpbmcgQ0Ew\n" +
                                "ggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCsXbs4GLpODDRvxEeaRVW1\n" +
                                "Z1cNwu0tLuptKwBR7CJzrJlnbmLAz0uUZ9faheTJ0UgQbF1HLikL12buMveNKpGL\n" +
                                "6wh6i3BSwrrf0ofMv6paRuqdRE9fiShXBec+L//Jh5R+1Cwz+mD822Ppuc2IYXFj\n" +
                                "2Qk3Jsuw2Pf/952RZ6wOOb7i1aBgOK3tfE3VAWtVrQ0OyPHEM7HTGLcIu0/a7i9W\n" +
                                "y0xedxZNkAuF4YXFBrETflrreJWdm9DFUMC+nzpcc+B1NE4mz9WoqnHNj5mKvKtT\n" +
                                "jWylqxWhFP5OnaQt51q2oa6l78ppOMJehZDrpUB6vR0Bq58IrhF0izRbMKcos7ZV\n" +
                                "AgMBAAGjgawwgakwEgYDVR0TAQH/BAgwBgEB/wIBADAOBgNVHQ8BAf8EBAMCAcYw\n" +
                                "HwYDVR0jBBgwFoAUpeoTDAJApCDbS1ox5CT6mqtJ+2owQwYDVR0fBDwwOjA4oDag\n" +
                                "NIYyaHR0cDovL2FtZXhzay5jcmwuY29tLXN0cm9uZy1pZC5uZXQvYW1leHNrcm9v\n" +
                                "dC5jcmwwHQYDVR0OBBYEFO5P617lTIUwcQdc0n7T4JixbgyIMA0GCSqGSIb3DQEB\n" +
                                "CwUAA4IBAQB7N1/uAGKOtEHwe1gdjeE40RxFsSUB4rKDXCPekA7/6mFd4sIlxaud\n" +
                                "gzicgyg+Phi8FLTr7pIR2o2/CLztehdGsVeiS+UPfj/Nyg0Yo2KmPdAKlt6T0tQ9\n" +
                                "RW9P6MASXvkEU3YN8Sk5m7DfE5Jz7VZY86EG6Bt80NY3jqyJWwIp+0DllazwsC/I\n" +
                                "X/6vr4G5u9kaGKUZ/geZki7gtjKDEdFhZrq404EztqeQz8mVXWVEc0SIYsU/+iP7\n" +
                                "kqZQ3fAVgnfxAOI9j2c2cH4oJu8yA3zk9DZgJ3BIaKpA6ww7uxRvujYkpnQAKHRj\n" +
                                "jP99EzrGqaKhOYlTm8dThhlhs25uBnkQ\n" +
                                "-----END CERTIFICATE-----\"", null);
        this.directoryServerMap.put(amexDS.getDirectoryServerId(), amexDS);

        // This is the only built-in entry that passes a non-null key id (the last argument). The
        // other three pass null there.
        DirectoryServer mastercardDS = new DirectoryServer(
                "A000000004",
                "{\"kty\":\"RSA\",\"e\":\"AQAB\",\"kid\":\"25c56478-09a5-440a-bd95-b18c8324ff4a\",\"n\":\"hZWY6m2y_Wwyjs2RWsHW8n0HHs1RFEgwllrGCsP1enKPQBmjwVLBoM8RevhA4FY972MrYEpfMRb1T7G-GSegSRr4pnWvEIiMq1-1lMUDAd4ckgTj3-Dge9gj_lJGhTUeoXZTuaH805gdqI9RXSxmZkzf7I-maB5J9mc7prPEABxY7xY7KSlGApprPdYKTaST1FM7Z9DdWDFlRaRTMrWoRyJaYhqkw7eN9eBe7BQAS8cxaw5nKoX-tt0j1d5MEIi1Vjr3sDutiLWFBYB8JXtnau-mIiq1L9Qu7wA0pNgJuIKsL-3XApxXjNgB2wRQWtWQUUF6LLl1cPGXEKn2PJuIjQ\"}",
                "\"-----BEGIN CERTIFICATE-----\n" +
                        "MIIFxzCCA6+gAwIBAgIQFsjyIuqhw80wNMjXU47lfjANBgkqhkiG9w0BAQsFADB8\n" +
                        "MQswCQYDVQQGEwJVUzETMBEGA1UEChMKTWFzdGVyQ2FyZDEoMCYGA1UECxMfTWFz\n" +
                        "dGVyQ2FyZCBJZGVudGl0eSBDaGVjayBHZW4gMzEuMCwGA1UEAxMlUFJEIE1hc3Rl\n" +
                        "ckNhcmQgSWRlbnRpdHkgQ2hlY2sgUm9vdCBDQTAeFw0xNjA3MTQwNzI0MDBaFw0z\n" +
                        "MDA3MTUwODEwMDBaMHwxCzAJBgNVBAYTAlVTMRMwEQYDVQQKEwpNYXN0ZXJDYXJk\n" +
                        "MSgwJgYDVQQLEx9NYXN0ZXJDYXJkIElkZW50aXR5IENoZWNrIEdlbiAzMS4wLAYD\n" +
                        "VQQDEyVQUkQgTWFzdGVyQ2FyZCBJZGVudGl0eSBDaGVjayBSb290IENBMIICIjAN\n" +
                        "BgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAxZF3nCEiT8XFFaq+3BPT0cMDlWE7\n" +
                        "6IBsdx27w3hLxwVLog42UTasIgzmysTKpBc17HEZyNAqk9GrCHo0Oyk4JZuXHoW8\n" +
                        "0goZaR2sMnn49ytt7aGsE1PsfVup8gqAorfm3IFab2/CniJJNXaWPgn94+U/nsoa\n" +
                        "qTQ6j+6JBoIwnFklhbXHfKrqlkUZJCYaWbZRiQ7nkANYYM2Td3N87FmRanmDXj5B\n" +
                        "G6lc9o1clTC7UvRQmNIL9OdDDZ8qlqY2Fi0eztBnuo2DUS5tGdVy8SgqPM3E12ft\n" +
                        "k4EdlKyrWmBqFcYwGx4AcSJ88O3rQmRBMxtk0r5vhgr6hDCGq7FHK/hQFP9LhUO9\n" +
                        "1qxWEtMn76Sa7DPCLas+tfNRVwG12FBuEZFhdS/qKMdIYUE5Q6uwGTEvTzg2kmgJ\n" +
                        "T3sNa6dbhlYnYn9iIjTh0dPGgiXap1Bhi8B9aaPFcHEHSqW8nZUINcrwf5AUi+7D\n" +
                        "+q/AG5ItiBtQTCaaFm74gv51yutzwgKnH9Q+x3mtuK/uwlLCslj9DeXgOzMWFxFg\n" +
                        "uuwLGX39ktDnetxNw3PLabjHkDlGDIfx0MCQakM74sTcuW8ICiHvNA7fxXCnbtjs\n" +
                        "y7at/yXYwAd+IDS51MA/g3OYVN4M+0pG843Re6Z53oODp0Ymugx0FNO1NxT3HO1h\n" +
                        "d7dXyjAV/tN/GGcCAwEAAaNFMEMwDgYDVR0PAQH/BAQDAgGGMBIGA1UdEwEB/wQI\n" +
                        "MAYBAf8CAQEwHQYDVR0OBBYEFNSlUaqS2hGLFMT/EXrhHeEx+UqxMA0GCSqGSIb3\n" +
                        "DQEBCwUAA4ICAQBLqIYorrtVz56F6WOoLX9CcRjSFim7gO873a3p7+62I6joXMsM\n" +
                        "r0nd9nRPcEwduEloZXwFgErVUQWaUZWNpue0mGvU7BUAgV9Tu0J0yA+9srizVoMv\n" +
                        "x+o4zTJ3Vu5p5aTf1aYoH1xYVo5ooFgl/hI/EXD2lo/xOUfPKXBY7twfiqOziQmT\n" +
                        "GBuqPRq8h3dQRlXYxX/rzGf80SecIT6wo9KavDkjOmJWGzzHsn6Ryo6MEClMaPn0\n" +
                        "te87ukNN740AdPhTvNeZdWlwyqWAJpsv24caEckjSpgpoIZOjc7PAcEVQOWFSxUe\n" +
                        "sMk4Jz5bVZa/ABjzcp+rsq1QLSJ5quqHwWFTewChwpw5gpw+E5SpKY6FIHPlTdl+\n" +
                        "qHThvN8lsKNAQg0qTdEbIFZCUQC0Cl3Ti3q/cXv8tguLJNWvdGzB600Y32QHclMp\n" +
                        "eyabT4/QeOesqpx6Da70J2KvLT1j6Ch2BsKSzeVLahrjnoPrdgiIYYBOgeA3T8SE\n" +
                        "1pgagt56R7nIkRQbtesoRKi+NfC7pPb/G1VUsj/cREAHH1i1UKa0aCsIiANfEdQN\n" +
                        "5Ok6wtFJJhp3apAvnVkrZDfOG5we9bYzvGoI7SUnleURBJ+N3ihjARfL4hDeeRHh\n" +
                        "YyLkM3kEyEkrJBL5r0GDjicxM+aFcR2fCBAkv3grT5kz4kLcvsmHX+9DBw==\n" +
                        "-----END CERTIFICATE-----\n" +
                "\"", "7ceb13d9e8dd4ee632ea3d92a876ab8503528afb");
        this.directoryServerMap.put(mastercardDS.getDirectoryServerId(), mastercardDS);

        DirectoryServer disDS = new DirectoryServer(
                "A000000152",
                "{\"kty\":\"RSA\",\"e\":\"AQAB\",\"kid\":\"0e0b8d78-afd1-4132-b0be-dade5ac7c879\",\"n\":\"uuojTTe2qmXnitLT8Oh2M7dGor0GfA73uI6TKHCjfuSY3dj5aMJsfUAfgdhOEyrWsRTR2hOXQ21a8qBiN_S9IYKWhVrLK6JatZDZyWDItldSwHbK_dT1wu25ryyelpEnKBtCA7myBsUs1hwHx5iHm5Wf5mswWgjv1bizr2xRnKj7qfW1BGkdyteJ6CCC9F7kkXllLcpHmMaXxU6Mg0PsCovcft9O9Sbhc-6cRC-cL1xI5hZ-_yGUK4hP1rl82fJRNGyAm-p96Yidnt3JB5LU-MRCgZqkpGimXES44-GSIWS2vNPWsWjCrfEp2j4iO5M_E-liNK1Nv2SRokeePCwfHQ\"}",
                "\"-----BEGIN CERTIFICATE-----\n" +
                        "MIIEoTCCA4mgAwIBAgICAI0wDQYJKoZIhvcNAQEFBQAwgZwxCzAJBgNVBAYTAlVT\n" +
                        "MREwDwYDVQQIEwhJbGxpbm9pczETMBEGA1UEBxMKUml2ZXJ3b29kczEkMCIGA1UE\n" +
                        "ChMbRGlzY292ZXIgRmluYW5jaWFsIFNlcnZpY2VzMRkwFwYDVQQLExBQYXltZW50\n" +
                        "IFNlcnZpY2VzMSQwIgYDVQQDExtleHRlbnRlZHJvb3QucHJvdGVjdGJ1eS5jb20w\n" +
                        "HhcNMTQwMzE5MDAwMDAwWhcNMzQxMjMxMDAwMDAwWjCBnDELMAkGA1UEBhMCVVMx\n" +
                        "ETAPBgNVBAgTCElsbGlub2lzMRMwEQYDVQQHEwpSaXZlcndvb2RzMSQwIgYDVQQK\n" +
                        "ExtEaXNjb3ZlciBGaW5hbmNpYWwgU2VydmljZXMxGTAXBgNVBAsTEFBheW1lbnQg\n" +
                        "U2VydmljZXMxJDAiBgNVBAMTG2V4dGVudGVkcm9vdC5wcm90ZWN0YnV5LmNvbTCC\n" +
                        "ASAwDQYJKoZIhvcNAQEBBQADggENADCCAQgCggEBALNsyG9oPkqHwiJ0MeXTkeHO\n" +
                        "+HB7Nktvac0tjRY3ieiloPI90mVaS2etV2yLJw3R7qHq5HjNK5Zr+eg63T6zZwh/\n" +
                        "EIxivpR2qwOVv/+ckTuycKfHGgsteKkC/NQEaIXly4voQUhRdkr3bemBBQR9G2Pa\n" +
                        "+zxuPE5PgC5jnBqabE07exgBemRQpaSlwDCoEZ7w6zcS64HnvA6VqLyPt/spbvHS\n" +
                        "6kVjjEjDUFoRRq8teFaKoAzkQYp3DyIRmj70UW8EPVsHK1psKIqoblKDsfwZ4xR8\n" +
                        "E6bMsE/tW7LrnGWFrRxzUzZz3y0BaZbGb/lzdbcxu/ZczQx+176HO4t3f6ZMJiEC\n" +
                        "AQOjgewwgekwIgYDVR0jAQEABBgwFoAUzRpCPovmFP5lf7UtRZ3jArTB/wcwIAYD\n" +
                        "VR0OAQEABBYEFM0aQj6L5hT+ZX+1LUWd4wK0wf8HMBIGA1UdEwEB/wQIMAYBAf8C\n" +
                        "AQEwDwYDVR0PAQH/BAUDAwCGADAqBgNVHSUBAQAEIDAeBggrBgEFBQcDAQYIKwYB\n" +
                        "BQUHAwIGCCsGAQUFBwMJMFAGA1UdHwEBAARGMEQwQqJAhj5odHRwOi8vd3d3LmRp\n" +
                        "c2NvdmVyZmluYW5jaWFsY2VydC5jb20vY3Jscy9SZXZvY2F0aW9uTGlzdF8xLmNy\n" +
                        "bDANBgkqhkiG9w0BAQUFAAOCAQEAWEQpwrxMRthv6LbAeLL5jE5C7li1P9KxNTWS\n" +
                        "5NY+JlC1PmEIsqdWOdweXTyfIQ7rWuKJjEy1EZY7t/WKJYEk/mLS4Gr0RdP2wkus\n" +
                        "tKWaoFjWKp0xcRotKoB8ybGY53KwqDpsTZHZBKNTcpPLdcqX+XWSEHNqkyNizKcF\n" +
                        "xH/wJodPhQLzHnPAOBIl34IaOx8r98/bAoTC/XQ87tnh8PK+ZgHyr9igvhuL/L3v\n" +
                        "EJT4iUu5AwGTFDtFRls03Le1BK2aVwf1e+tWatlbQhqxBuj9w8k0BoR/+eM9vdPI\n" +
                        "I7PvKE8UlqzD4CulHpFaKnltBPkZllf9TDI+Nmwx4JQ2kKBpOg==\n" +
                        "-----END CERTIFICATE-----\n" +
                        "\"", null);
        this.directoryServerMap.put(disDS.getDirectoryServerId(), disDS);

        // Entries from the configuration parameters are added after the built-in ones, so a
        // configured entry whose key equals a built-in key replaces that built-in directory server
        // in the map.
        this.directoryServerMap.putAll(configParameters.getDirectoryServers());

        /*
         * Validate that the provided directory server keys and root are valid.  If any are not, then the SDK will
         * not initialize.
         */
        final CryptoHelper cryptoHelper = new CryptoHelper();
        // Every entry is checked, built-in and configured alike. The first key or certificate that
        // fails validation throws out of this method and therefore out of initialize(). The state
        // is then left at INITIALIZING, so a later initialize() call is rejected as already
        // initialized.
        for(Map.Entry<String, DirectoryServer> e : directoryServerMap.entrySet()) {
            logger.debug("Validating directory server: " + e.getValue().getDirectoryServerId());
            // getPublicKey() supplies the JWK public key string and getRootCertificate() the
            // certificate PEM, matching the two CryptoHelper checks.
            cryptoHelper.validateJwkPublicKey(e.getValue().getPublicKey());
            cryptoHelper.validateCertificatePem(e.getValue().getRootCertificate());
        }
    }

    Context getContext() {
        return appContext;
    }

    DeviceDataLoader getDeviceDataLoader() { return this.deviceDataLoader;}

    String getAppId() { return this.appId; }

    UiCustomization getUiCustomization() { return this.uiCustomization; }
}
