package sqip.internal;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import dagger.internal.DoubleCheck;
import java.util.concurrent.ExecutorService;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import sqip.internal.config.EventLogApi;
import sqip.internal.config.EventData;
import sqip.internal.config.EventLoggerFactory;
import sqip.internal.config.EventLogApiModule;
import sqip.internal.config.EventLogExecutorModule;
import sqip.internal.config.EventDataAdapterModule;
import sqip.internal.config.EventLogger;
import sqip.internal.verification.Verifier;
import sqip.internal.verification.VerificationModule;
import sqip.internal.verification.VerificationCreateModule;
import sqip.internal.verification.VerificationStarterFactory;
import sqip.internal.verification.VerificationUpdateModule;
import sqip.internal.verification.VerifierModule;
import sqip.internal.card.CreateCardNonceErrorResponse;
import sqip.internal.verification.create.VerificationCreateApi;
import sqip.internal.verification.launch.VerificationStarter;
import sqip.internal.verification.impl.VerifierImpl;
import sqip.internal.verification.update.VerificationUpdateApi;

public final class SqipComponent  implements VerifierProvider {

    private Provider<UserAgent> analyticsProvider;
    private Provider<SharedPreferences> preferencesProvider;
    private Provider<String> cacheKeyProvider;
    private LocaleProviderModule appIdProvider;
    private LocaleInfoFactory cardFactoryProvider;
    private Provider<OkHttpClient> sqipPresenterProvider;
    private Provider<Gson> schedulerProvider;
    private Provider<String> stringProvider;
    private Provider<Retrofit> nonceServiceProvider;
    private Provider<Converter<ResponseBody, CreateCardNonceErrorResponse>> nonceProvider;
    private Provider<VerificationCreateApi> cardVerifierProvider;
    private Provider<VerificationUpdateApi> cardDetailsProvider;
    private Provider<ConnectivityManager> connectivityProvider;
    private ConnectivityCheckerFactory connectivityCheckerFactory;
    private ResourcesFactory uiProvider;
    private Provider<String> sessionProvider;
    private DeviceInfoCollectorFactory sessionFactory;
    private Provider<VerifierImpl> verifierProvider;
    private Provider<VerificationStarter> validatorProvider;
    private Provider<String> tokenProvider;
    private Provider<Retrofit> serviceProvider;
    private Provider<EventLogApi> apiProvider;
    private Provider<ExecutorService> executorProvider;
    private Provider<TypeAdapter<EventData>> resultProvider;
    private PackageNameModule factoryProvider;
    private Provider<EventLogger.Default> presenterProvider;
    private Provider<Verifier> verifierServiceProvider;

    private SqipComponent(Builder builder) {
        this.initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Verifier getVerifier() {
        // Returns the same verifier on every call, since its provider is wrapped for reuse.
        return verifierServiceProvider.get();
    }

    /**
     * Each binding consumes providers built above it, so the assignment order must be kept.
     * DoubleCheck.provider wraps a provider so that its value is created once and then reused.
     */
    private void initialize(final Builder builder) {

        this.analyticsProvider =
                DoubleCheck.provider(ClientModule.provideClient(ApplicationFactory.getInstance()));

        this.preferencesProvider =
                DoubleCheck.provider(PreferencesModule.providePreferences(ApplicationFactory.getInstance()));

        // The cache key is derived from the shared preferences, which is why that provider is
        // built first.
        this.cacheKeyProvider =
                DoubleCheck.provider(DeviceIdModule.provideDeviceId(preferencesProvider));

        this.appIdProvider = LocaleProviderModule.provideLocale(ApplicationFactory.getInstance());

        // Not wrapped, so a new instance is built on every request; the same goes for the other
        // .create results left unwrapped below.
        this.cardFactoryProvider = LocaleInfoFactory.create(cacheKeyProvider, appIdProvider);

        this.sqipPresenterProvider =
                DoubleCheck.provider(
                        GatewayModule.provideGateway(
                                analyticsProvider,
                                cardFactoryProvider,
                                GzipInterceptorFactory.getInstance()));

        this.schedulerProvider = DoubleCheck.provider(JsonModule.provideJson());

        this.stringProvider = DoubleCheck.provider(ApiBaseUrlFactory.getInstance());

        // Verification nonce, create and update APIs all share this single session provider.
        this.nonceServiceProvider =
                DoubleCheck.provider(
                        SessionModule.provideSession(
                                sqipPresenterProvider,
                                schedulerProvider,
                                stringProvider));

        this.nonceProvider =
                DoubleCheck.provider(ErrorConverterFactory.create(nonceServiceProvider));

        this.cardVerifierProvider =
                DoubleCheck.provider(VerificationCreateModule.provideCreateApi(nonceServiceProvider));

        this.cardDetailsProvider =
                DoubleCheck.provider(VerificationUpdateModule.provideUpdateApi(nonceServiceProvider));

        this.connectivityProvider =
                DoubleCheck.provider(ConnectivityModule.provideConnectivityManager(ApplicationFactory.getInstance()));

        // The checker factory is left unwrapped, so each verifier build gets its own checker over
        // the shared manager.
        this.connectivityCheckerFactory = ConnectivityCheckerFactory.create(connectivityProvider);

        this.uiProvider = ResourcesFactory.create(ApplicationFactory.getInstance());

        this.sessionProvider =
                DoubleCheck.provider(InstallerPackageModule.provideInstallerPackageName(ApplicationFactory.getInstance()));

        this.sessionFactory =
                DeviceInfoCollectorFactory.create(
                        sessionProvider,
                        appIdProvider,
                        ApplicationFactory.getInstance(),
                        cacheKeyProvider);

        this.verifierProvider =
                DoubleCheck.provider(
                        VerifierModule.provideVerifier(
                                nonceProvider,
                                cardVerifierProvider,
                                cardDetailsProvider,
                                connectivityCheckerFactory,
                                uiProvider,
                                sessionFactory));

        this.validatorProvider = DoubleCheck.provider(VerificationStarterFactory.create());

        this.tokenProvider = DoubleCheck.provider(EventLogBaseUrlFactory.create());

        // The config service reuses the gateway and scheduler singletons but has its own string
        // provider, separate from the verification session's.
        this.serviceProvider =
                DoubleCheck.provider(
                        SessionModule.provideSession(
                                sqipPresenterProvider,
                                schedulerProvider,
                                tokenProvider));

        this.apiProvider =
                DoubleCheck.provider(
                        EventLogApiModule.provideApi(serviceProvider));

        this.executorProvider =
                DoubleCheck.provider(EventLogExecutorModule.provideExecutor());

        this.resultProvider =
                DoubleCheck.provider(EventDataAdapterModule.provideAdapter(schedulerProvider));

        this.factoryProvider = PackageNameModule.create(ApplicationFactory.getInstance());
        this.presenterProvider =
                DoubleCheck.provider(
                        EventLoggerFactory.create(
                                apiProvider,
                                executorProvider,
                                resultProvider,
                                uiProvider,
                                factoryProvider,
                                appIdProvider,
                                cacheKeyProvider));

        // The raw casts widen the implementation-typed providers to what provideVerifier expects;
        // this is the last binding because it depends on nearly every other one.
        this.verifierServiceProvider =
                DoubleCheck.provider(
                        VerificationModule.provideVerifier(
                                (Provider) verifierProvider,
                                validatorProvider,
                                (Provider) presenterProvider,
                                uiProvider));
    }

    public static final class Builder {

        private Builder() {
        }

        /**
         * Each build creates a fresh component with its own set of reused singletons.
         */
        public VerifierProvider build() {
            return new SqipComponent(this);
        }
    }
}
