/*
 * Dependency graph that wires networking, device information, event logging and verification, and
 * hands out a Verifier. Builder.build creates the component, whose constructor runs initialize
 * once to assign every provider. getVerifier then resolves the top-level verifier provider, which
 * pulls its dependencies through the chain on first use. Most bindings are wrapped so that each
 * component yields one shared instance of them. The locale, locale info, connectivity checker,
 * resources, device info and package name bindings are stored unwrapped, so any reuse of those
 * depends on their own factories.
 */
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

    /**
     * Each field is assigned once, in initialize; the fields typed as concrete factories instead
     * of Provider hold the unwrapped bindings.
     */
    private Provider<UserAgent> userAgentProvider;
    private Provider<SharedPreferences> preferencesProvider;
    private Provider<String> deviceIdProvider;
    private LocaleProviderModule localeProvider;
    private LocaleInfoFactory localeInfoProvider;
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<Gson> jsonProvider;
    private Provider<String> apiBaseUrlProvider;
    private Provider<Retrofit> retrofitProvider;
    private Provider<Converter<ResponseBody, CreateCardNonceErrorResponse>> errorConverterProvider;
    private Provider<VerificationCreateApi> createApiProvider;
    private Provider<VerificationUpdateApi> updateApiProvider;
    private Provider<ConnectivityManager> connectivityManagerProvider;
    private ConnectivityCheckerFactory connectivityCheckerFactory;
    private ResourcesFactory resourcesProvider;
    private Provider<String> installerPackageProvider;
    private DeviceInfoCollectorFactory deviceInfoCollectorFactory;
    private Provider<VerifierImpl> verifierImplProvider;
    private Provider<VerificationStarter> verificationStarterProvider;
    private Provider<String> eventLogBaseUrlProvider;
    private Provider<Retrofit> eventLogRetrofitProvider;
    private Provider<EventLogApi> eventLogApiProvider;
    private Provider<ExecutorService> executorProvider;
    private Provider<TypeAdapter<EventData>> eventDataAdapterProvider;
    private PackageNameModule packageNameProvider;
    private Provider<EventLogger.Default> eventLoggerProvider;
    private Provider<Verifier> verifierProvider;

    /**
     * Private, and called only from Builder.build, so a component can be created only through
     * builder().
     */
    private SqipComponent(Builder builder) {
        this.initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Verifier getVerifier() {
        // The verifier provider is cached, so every call on one component returns the same
        // Verifier, created on the first call.
        return verifierProvider.get();
    }

    /**
     * Each binding consumes providers built above it, so the assignment order must be kept.
     * DoubleCheck.provider wraps a provider so that its value is created once and then reused.
     */
    private void initialize(final Builder builder) {

        this.userAgentProvider =
                DoubleCheck.provider(UserAgentModule.provideUserAgent(ApplicationFactory.getInstance()));

        this.preferencesProvider =
                DoubleCheck.provider(PreferencesModule.providePreferences(ApplicationFactory.getInstance()));

        // The device id is kept in the shared preferences, which is why that provider is
        // built first.
        this.deviceIdProvider =
                DoubleCheck.provider(DeviceIdModule.provideDeviceId(preferencesProvider));

        // A single unwrapped locale binding is shared by locale info, device info and the event
        // logger.
        this.localeProvider = LocaleProviderModule.provideLocale(ApplicationFactory.getInstance());

        // Combines the device id and the locale; its only consumer is the OkHttp client below.
        this.localeInfoProvider = LocaleInfoFactory.create(deviceIdProvider, localeProvider);

        // One client, built from the user agent, the locale info and the gzip interceptor, serves
        // both Retrofit instances.
        this.okHttpClientProvider =
                DoubleCheck.provider(
                        GatewayModule.provideGateway(
                                userAgentProvider,
                                localeInfoProvider,
                                GzipInterceptorFactory.getInstance()));

        // One JSON engine serves both Retrofit instances and the event-data adapter.
        this.jsonProvider = DoubleCheck.provider(JsonModule.provideJson());

        this.apiBaseUrlProvider = DoubleCheck.provider(ApiBaseUrlFactory.getInstance());

        // The error converter and the create and update APIs all share this single Retrofit provider.
        this.retrofitProvider =
                DoubleCheck.provider(
                        RetrofitModule.provideRetrofit(
                                okHttpClientProvider,
                                jsonProvider,
                                apiBaseUrlProvider));

        // Error bodies are converted through the same Retrofit that the verification APIs use.
        this.errorConverterProvider =
                DoubleCheck.provider(ErrorConverterFactory.create(retrofitProvider));

        this.createApiProvider =
                DoubleCheck.provider(VerificationCreateModule.provideCreateApi(retrofitProvider));

        this.updateApiProvider =
                DoubleCheck.provider(VerificationUpdateModule.provideUpdateApi(retrofitProvider));

        // The manager is cached, but the checker factory built on it is not, so each request gets
        // a new ConnectivityChecker around the same manager.
        this.connectivityManagerProvider =
                DoubleCheck.provider(ConnectivityModule.provideConnectivityManager(ApplicationFactory.getInstance()));

        this.connectivityCheckerFactory = ConnectivityCheckerFactory.create(connectivityManagerProvider);

        // The resources feed the verifier implementation, the event logger and the final verifier.
        this.resourcesProvider = ResourcesFactory.create(ApplicationFactory.getInstance());

        this.installerPackageProvider =
                DoubleCheck.provider(InstallerPackageModule.provideInstallerPackageName(ApplicationFactory.getInstance()));

        // Collects the installer package, locale, application and device id, and reaches the
        // verifier implementation unwrapped.
        this.deviceInfoCollectorFactory =
                DeviceInfoCollectorFactory.create(
                        installerPackageProvider,
                        localeProvider,
                        ApplicationFactory.getInstance(),
                        deviceIdProvider);

        // The verifier implementation depends on the error converter, both verification APIs,
        // connectivity checks, resources and device info, so all of them must be assigned before
        // it.
        this.verifierImplProvider =
                DoubleCheck.provider(
                        VerifierModule.provideVerifier(
                                errorConverterProvider,
                                createApiProvider,
                                updateApiProvider,
                                connectivityCheckerFactory,
                                resourcesProvider,
                                deviceInfoCollectorFactory));

        // The verification starter needs no other binding.
        this.verificationStarterProvider = DoubleCheck.provider(VerificationStarterFactory.create());

        this.eventLogBaseUrlProvider = DoubleCheck.provider(EventLogBaseUrlFactory.create());

        // The event log's Retrofit reuses the OkHttp client and JSON engine singletons but has its own
        // base URL, separate from the payments API's.
        this.eventLogRetrofitProvider =
                DoubleCheck.provider(
                        RetrofitModule.provideRetrofit(
                                okHttpClientProvider,
                                jsonProvider,
                                eventLogBaseUrlProvider));

        // Bound to the event-log Retrofit, so log calls go to the event-log base URL.
        this.eventLogApiProvider =
                DoubleCheck.provider(
                        EventLogApiModule.provideApi(eventLogRetrofitProvider));

        // Cached, so all logging shares one ExecutorService per component.
        this.executorProvider =
                DoubleCheck.provider(EventLogExecutorModule.provideExecutor());

        // The event-data adapter is derived from the shared JSON engine.
        this.eventDataAdapterProvider =
                DoubleCheck.provider(EventDataAdapterModule.provideAdapter(jsonProvider));

        this.packageNameProvider = PackageNameModule.create(ApplicationFactory.getInstance());
        // The event logger brings together the log API, executor, adapter, resources, package
        // name, locale and device id, all assigned above.
        this.eventLoggerProvider =
                DoubleCheck.provider(
                        EventLoggerFactory.create(
                                eventLogApiProvider,
                                executorProvider,
                                eventDataAdapterProvider,
                                resourcesProvider,
                                packageNameProvider,
                                localeProvider,
                                deviceIdProvider));

        // The raw cast widens the implementation-typed event logger provider to what provideVerifier
        // expects; this is the last binding because it depends on nearly every other one.
        this.verifierProvider =
                DoubleCheck.provider(
                        VerificationModule.provideVerifier(
                                verifierImplProvider,
                                verificationStarterProvider,
                                (Provider) eventLoggerProvider,
                                resourcesProvider));
    }

    /**
     * Has no settings; initialize never reads the builder it receives.
     */
    public static final class Builder {

        private Builder() {
        }

        public VerifierProvider build() {
            // Each build makes a separate component with its own cached instances, so two
            // components share no singletons.
            return new SqipComponent(this);
        }
    }
}
