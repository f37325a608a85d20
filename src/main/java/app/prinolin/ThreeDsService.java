/*
 * Wraps the underlying SDK service. Builder collects optional config, locale and UI customization.
 * build() turns them into SDK objects, substituting an empty ParameterStore or customization for
 * anything missing. initialize() forwards the callback through InitCallbackAdapter, and
 * getThreeDsService() works only once the SDK reports itself initialized.
 */
package app.prinolin;

import android.content.Context;

import com.privador.android.sdk.ThreeDsSdkService;

import app.auth.ParameterStore;
import app.auth.error.ServerErrorException;

import kotlin.jvm.internal.Intrinsics;

public final class ThreeDsService {
    private final ThreeDsSdkService sdk;

    private ThreeDsService(Context context, ConfigParameters configParameters, String locale, UiCustomization uiCustomization) {
        ParameterStore sdkConfig;

        // Falls back to a new ParameterStore both when no ConfigParameters were given and when
        // they carry no store.
        if (configParameters != null && (sdkConfig = configParameters.getParameterStore()) != null) {
        } else {
            sdkConfig = new ParameterStore();
        }

        if (locale != null) {
        } else {
            // Locale defaults to "en" when the builder was given none.
            locale = "en";
        }

        app.auth.message.UiCustomization sdkUiCustomization;
        // Same fallback for the UI: a missing wrapper or a missing inner object yields a fresh
        // default customization.
        if (uiCustomization != null && (sdkUiCustomization = uiCustomization.getUiCustomization()) != null) {
        } else {
            sdkUiCustomization = new app.auth.message.UiCustomization();
        }

        this.sdk = new ThreeDsSdkService(context, sdkConfig, locale, sdkUiCustomization);
    }

    public final void initialize(InitCallback initCallback) {
        Intrinsics.checkParameterIsNotNull(initCallback, "initCallback");

        try {
            // SDK exceptions are rethrown as RuntimeErrorException, keeping the message, the error
            // code and the cause.
            this.sdk.initialize(new InitCallbackAdapter(initCallback));
        } catch (ServerErrorException e) {
            throw new RuntimeErrorException(e.getMessage(), e.getErrorCode(), e.getCause());
        }
    }

    public final boolean isInitialized() {
        return this.sdk.isInitialized();
    }

    /**
     * Throws TransactionException before initialization; afterwards wraps the SDK factory in a new
     * DefaultTransactionFactory on every call.
     */
    public final TransactionFactory getThreeDsService() {
        if (!this.isInitialized()) {
            throw new TransactionException();
        } else {
            app.auth.ThreeDsTransactionFactory service = this.sdk.getThreeDsService();
            Intrinsics.checkExpressionValueIsNotNull(service, "privadorSDK.threeDSService");
            return new DefaultTransactionFactory(service);
        }
    }

    /**
     * Fields left unset stay null and get their defaults in the ThreeDsService constructor.
     */
    public static final class Builder {
        private ConfigParameters configParameters;
        private String locale;
        private UiCustomization uiCustomization;

        public final Builder withConfigParameters(ConfigParameters configParameters) {
            Intrinsics.checkParameterIsNotNull(configParameters, "configParameters");
            this.configParameters = configParameters;
            return this;
        }

        /**
         * Unlike the other setters this accepts null, which the constructor replaces with the
         * default locale.
         */
        public final Builder withLocale(String locale) {
            this.locale = locale;
            return this;
        }

        public final Builder withUiCustomization(UiCustomization uiCustomization) {
            Intrinsics.checkParameterIsNotNull(uiCustomization, "uiCustomization");
            this.uiCustomization = uiCustomization;
            return this;
        }

        /**
         * Each call creates a separate service; ChallengeLauncher.ServiceFactory is what shares
         * one.
         */
        public final ThreeDsService build(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return new ThreeDsService(context, this.configParameters, this.locale, this.uiCustomization);
        }
    }
}
