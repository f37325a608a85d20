package app.prinolin;

import android.content.Context;

import com.privador.android.sdk.k_2;

import j.b.a.a.e_2;
import j.b.a.a.m.d_2;
import j.b.a.a.n.g_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps the SDK instance and supplies defaults for any configuration the builder left unset.
 */
public final class ThreeDsService {
    private final k_2 sdk;

    private ThreeDsService(Context context, SdkWrapper configParameters, String locale, UiCustomization uiCustomization) {
        e_2 sdkConfig;

        // Missing config parameters fall back to a fresh default SDK config.
        if (configParameters != null && (sdkConfig = configParameters.getSdk()) != null) {
        } else {
            sdkConfig = new e_2();
        }

        if (locale != null) {
        } else {
            // Locale defaults to "en"; the builder never sets a locale, so this default is always
            // used when built through Builder.
            locale = "en";
        }

        g_2 sdkUiCustomization;
        if (uiCustomization != null && (sdkUiCustomization = uiCustomization.getUiCustomization()) != null) {
        } else {
            // Without customization a fresh empty one is passed, so the SDK never receives null.
            sdkUiCustomization = new g_2();
        }

        this.sdk = new k_2(context, sdkConfig, locale, sdkUiCustomization);
    }

    public final void initialize(InitCallback initCallback) {
        Intrinsics.checkParameterIsNotNull(initCallback, "initCallback");

        try {
            // SDK exceptions are rethrown as RuntimeErrorException, keeping the message, the extra
            // value from a() and the cause.
            this.sdk.a(new InitCallbackAdapter(initCallback));
        } catch (d_2 e) {
            throw new RuntimeErrorException(e.getMessage(), e.a(), e.getCause());
        }
    }

    public final boolean isInitialized() {
        return this.sdk.b();
    }

    /**
     * Throws TransactionException until initialization has completed.
     */
    public final TransactionFactory getThreeDsService() {
        if (!this.isInitialized()) {
            throw new TransactionException();
        } else {
            j.b.a.a.j_2 service = this.sdk.a();
            Intrinsics.checkExpressionValueIsNotNull(service, "privadorSDK.threeDSService");
            return (TransactionFactory)(new DefaultTransactionFactory(service));
        }
    }

    public static final class Builder {
        private SdkWrapper configParameters;
        private String locale;
        private UiCustomization uiCustomization;

        public final Builder withConfigParameters(SdkWrapper configParameters) {
            Intrinsics.checkParameterIsNotNull(configParameters, "configParameters");
            this.configParameters = configParameters;
            return this;
        }

        public final Builder withUiCustomization(UiCustomization uiCustomization) {
            Intrinsics.checkParameterIsNotNull(uiCustomization, "uiCustomization");
            this.uiCustomization = uiCustomization;
            return this;
        }

        /**
         * Unset builder fields stay null and are replaced by defaults in the constructor.
         */
        public final ThreeDsService build(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return new ThreeDsService(context, this.configParameters, this.locale, this.uiCustomization);
        }
    }
}
