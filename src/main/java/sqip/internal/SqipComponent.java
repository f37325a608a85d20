package sqip.internal;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import java.util.concurrent.ExecutorService;
import sqip.internal.config.ApiService;
import sqip.internal.config.Config;
import sqip.internal.config.ConfigPresenterFactory;
import sqip.internal.config.ConfigApiModule;
import sqip.internal.config.ConfigExecutorModule;
import sqip.internal.config.ConfigResultModule;
import sqip.internal.config.EventLogger;
import sqip.internal.verification.Verifier;
import sqip.internal.verification.VerificationModule;
import sqip.internal.verification.VerificationCreateModule;
import sqip.internal.verification.VerificationNonceModule;
import sqip.internal.verification.VerificationStarterFactory;
import sqip.internal.verification.VerificationUpdateModule;
import sqip.internal.verification.VerifierModule;
import sqip.internal.verification.NonceResponse;
import sqip.internal.verification.create.VerificationCreateApi;
import sqip.internal.verification.launch.VerificationStarter;
import sqip.internal.verification.impl.VerifierImpl;
import sqip.internal.verification.update.VerificationUpdateApi;

public final class SqipComponent  implements VerifierProvider {

    private e.a.a_2<c.l.e.a.c_2> analyticsProvider;
    private e.a.a_2<SharedPreferences> preferencesProvider;
    private e.a.a_2<String> cacheKeyProvider;
    private LocaleProviderModule appIdProvider;
    private LocaleInfoFactory cardFactoryProvider;
    private e.a.a_2<h.x> sqipPresenterProvider;
    private e.a.a_2<c.l.f.s> schedulerProvider;
    private e.a.a_2<String> stringProvider;
    private e.a.a_2<k.s> nonceServiceProvider;
    private e.a.a_2<k.f_2<h.d0, NonceResponse>> nonceProvider;
    private e.a.a_2<VerificationCreateApi> cardVerifierProvider;
    private e.a.a_2<VerificationUpdateApi> cardDetailsProvider;
    private e.a.a_2<ConnectivityManager> connectivityProvider;
    private ConnectivityCheckerFactory connectivityCheckerFactory;
    private ResourcesFactory uiProvider;
    private e.a.a_2<String> sessionProvider;
    private DeviceInfoCollectorFactory sessionFactory;
    private e.a.a_2<VerifierImpl> verifierProvider;
    private e.a.a_2<VerificationStarter> validatorProvider;
    private e.a.a_2<String> tokenProvider;
    private e.a.a_2<k.s> serviceProvider;
    private e.a.a_2<ApiService> apiProvider;
    private e.a.a_2<ExecutorService> executorProvider;
    private e.a.a_2<c.l.f.f_2<Config>> resultProvider;
    private FactoryModule factoryProvider;
    private e.a.a_2<EventLogger.Presenter> presenterProvider;
    private e.a.a_2<Verifier> verifierServiceProvider;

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
     * m.b.a_2.a wraps a provider so that its value is created once and then reused.
     */
    private void initialize(final Builder builder) {

        this.analyticsProvider =
                m.b.a_2.a(ClientModule.provideClient(ApplicationFactory.getInstance()));

        this.preferencesProvider =
                m.b.a_2.a(PreferencesModule.providePreferences(ApplicationFactory.getInstance()));

        // The cache key is derived from the shared preferences, which is why that provider is
        // built first.
        this.cacheKeyProvider =
                m.b.a_2.a(DeviceIdModule.provideDeviceId(preferencesProvider));

        this.appIdProvider = LocaleProviderModule.create(ApplicationFactory.getInstance());

        // Not wrapped, so a new instance is built on every request; the same goes for the other
        // .create results left unwrapped below.
        this.cardFactoryProvider = LocaleInfoFactory.create(cacheKeyProvider, appIdProvider);

        this.sqipPresenterProvider =
                m.b.a_2.a(
                        GatewayModule.provideGateway(
                                analyticsProvider,
                                cardFactoryProvider,
                                GzipInterceptorFactory.create()));

        this.schedulerProvider = m.b.a_2.a(SchedulerModule.provideScheduler());

        this.stringProvider = m.b.a_2.a(AltStringProviderFactory.create());

        // Verification nonce, create and update APIs all share this single session provider.
        this.nonceServiceProvider =
                m.b.a_2.a(
                        SessionModule.provideSession(
                                sqipPresenterProvider,
                                schedulerProvider,
                                stringProvider));

        this.nonceProvider =
                m.b.a_2.a(VerificationNonceModule.provideNonce(nonceServiceProvider));

        this.cardVerifierProvider =
                m.b.a_2.a(VerificationCreateModule.provideCreateApi(nonceServiceProvider));

        this.cardDetailsProvider =
                m.b.a_2.a(VerificationUpdateModule.provideUpdateApi(nonceServiceProvider));

        this.connectivityProvider =
                m.b.a_2.a(ConnectivityModule.provideConnectivityManager(ApplicationFactory.getInstance()));

        // The checker factory is left unwrapped, so each verifier build gets its own checker over
        // the shared manager.
        this.connectivityCheckerFactory = ConnectivityCheckerFactory.create(connectivityProvider);

        this.uiProvider = ResourcesFactory.create(ApplicationFactory.getInstance());

        this.sessionProvider =
                m.b.a_2.a(InstallerPackageModule.provideInstallerPackage(ApplicationFactory.getInstance()));

        this.sessionFactory =
                DeviceInfoCollectorFactory.create(
                        sessionProvider,
                        appIdProvider,
                        ApplicationFactory.getInstance(),
                        cacheKeyProvider);

        this.verifierProvider =
                m.b.a_2.a(
                        VerifierModule.provideVerifier(
                                nonceProvider,
                                cardVerifierProvider,
                                cardDetailsProvider,
                                connectivityCheckerFactory,
                                uiProvider,
                                sessionFactory));

        this.validatorProvider = m.b.a_2.a(VerificationStarterFactory.create());

        this.tokenProvider = m.b.a_2.a(StringProviderFactory.create());

        // The config service reuses the gateway and scheduler singletons but has its own string
        // provider, separate from the verification session's.
        this.serviceProvider =
                m.b.a_2.a(
                        SessionModule.provideSession(
                                sqipPresenterProvider,
                                schedulerProvider,
                                tokenProvider));

        this.apiProvider =
                m.b.a_2.a(
                        ConfigApiModule.provideApi(serviceProvider));

        this.executorProvider =
                m.b.a_2.a(ConfigExecutorModule.provideExecutor());

        this.resultProvider =
                m.b.a_2.a(ConfigResultModule.provideResult(schedulerProvider));

        this.factoryProvider = FactoryModule.create(ApplicationFactory.getInstance());
        this.presenterProvider =
                m.b.a_2.a(
                        ConfigPresenterFactory.create(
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
                m.b.a_2.a(
                        VerificationModule.provideVerifier(
                                (e.a.a_2) verifierProvider,
                                validatorProvider,
                                (e.a.a_2) presenterProvider,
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
