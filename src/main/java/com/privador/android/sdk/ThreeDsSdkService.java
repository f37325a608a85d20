package com.privador.android.sdk;

import android.content.Context;

import app.auth.ParameterStore;
import app.auth.ThreeDsTransactionFactory;
import app.auth.message.UiCustomization;

/**
 * The SDK's entry point: holds the settings for one PrivaDorServiceImpl, initializes it and tells
 * whether that has succeeded (SuccessFlagCallback sets the flag).
 */
public final class ThreeDsSdkService {

    private final PrivaDorServiceImpl service = new PrivaDorServiceImpl();
    private final Context context;
    private final ParameterStore configParameters;
    private final String locale;
    private final UiCustomization uiCustomization;

    /**
     * Set by SuccessFlagCallback; it stays false until then.
     */
    boolean initialized;

    public ThreeDsSdkService(Context context, ParameterStore configParameters, String locale,
            UiCustomization uiCustomization) {
        this.context = context;
        this.configParameters = configParameters;
        this.locale = locale;
        this.uiCustomization = uiCustomization;
    }

    /**
     * Starts the initialization; the callback hears how it ended. Invalid settings and a second
     * call throw at once.
     */
    public void initialize(InitListener callback) {
        // The listener is set before the call, so an outcome reported during initialize still
        // reaches the callback.
        service.setInitListener(new SuccessFlagCallback(this, callback));
        service.initialize(context, configParameters, locale, uiCustomization);
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Returns the service whether or not initialization has finished.
     */
    public ThreeDsTransactionFactory getThreeDsService() {
        return service;
    }
}
