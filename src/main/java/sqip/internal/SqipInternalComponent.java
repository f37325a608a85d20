/*
 * Wires the networking, locale, device and event-logging dependencies behind Google Pay nonce
 * requests and event logging. initialize() builds every provider once, in dependency order:
 * preferences before the device id, then user agent and locale info before the HTTP client, then
 * client, JSON and base URL before each Retrofit, and finally Retrofit before the error converter,
 * nonce service and event log API. Providers wrapped in DoubleCheck compute their value on the
 * first get() and reuse it after that. The two public getters draw from these providers, and
 * getNonceRequestFactory also builds per-call helpers through the private create methods.
 */
package sqip.internal;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import com.google.gson.Gson;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import sqip.internal.card.CreateCardNonceErrorResponse;
import sqip.internal.card.GooglePayNonceRequest;
import sqip.internal.card.GooglePayNonceService;
import sqip.internal.card.GooglePayNonceServiceFactory;
import sqip.internal.config.EventLogApiModule;
import sqip.internal.config.EventLogExecutorModule;
import sqip.internal.config.EventLoggerFactory;
import sqip.internal.config.EventDataAdapterModule;
import sqip.internal.config.EventLogger;

/**
 * Hand-wired object graph behind GooglePayComponent; each build() makes a fresh graph, so
 * DoubleCheck singletons are shared only within one component instance.
 */
public final class SqipInternalComponent implements GooglePayComponent {
  private Provider<UserAgent> userAgentProvider;

  private Provider<SharedPreferences> preferencesProvider;

  private Provider<String> deviceIdProvider;

  /**
   * Stored as the module type but used as a Provider<Locale>. It is not wrapped in DoubleCheck, so
   * each get() goes straight to it.
   */
  private LocaleProviderModule localeProvider;

  /**
   * Also unwrapped, so every get() builds a new LocaleInfo from the cached device id and a new
   * call to the locale provider.
   */
  private LocaleInfoFactory localeInfoProvider;

  private Provider<OkHttpClient> gatewayProvider;

  private Provider<Gson> jsonProvider;

  private Provider<String> apiBaseUrlProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<Converter<ResponseBody, CreateCardNonceErrorResponse>> errorConverterProvider;

  private Provider<GooglePayNonceService> googlePayNonceServiceProvider;

  private Provider<ConnectivityManager> connectivityManagerProvider;

  private Provider<String> installerPackageProvider;

  private Provider<String> eventLogUrlProvider;

  private Provider<Retrofit> eventLogRetrofitProvider;

  private Provider<EventLogger.Default> eventLoggerProvider;

  private SqipInternalComponent(
      final ComponentBuilder builderParam) {
    initialize(builderParam);
  }

  public static ComponentBuilder builder() {
    return new ComponentBuilder();
  }

  private void initialize(final ComponentBuilder builderParam) {
    userAgentProvider = DoubleCheck.provider(UserAgentModule.provideUserAgent(ApplicationFactory.getInstance
        ()));

    preferencesProvider = DoubleCheck.provider(PreferencesModule.providePreferences(
        ApplicationFactory.getInstance()));

    // Takes preferencesProvider, so that provider must already be assigned above.
    deviceIdProvider = DoubleCheck.provider(DeviceIdModule.provideDeviceId(preferencesProvider));

    localeProvider = LocaleProviderModule.provideLocale(ApplicationFactory.getInstance());

    localeInfoProvider = LocaleInfoFactory.create(
        deviceIdProvider,
        localeProvider);

    // The one cached HTTP client; both Retrofit instances below reuse it.
    gatewayProvider = DoubleCheck.provider(GatewayModule.provideGateway(
        userAgentProvider,
        localeInfoProvider,
        GzipInterceptorFactory.getInstance()
    ));

    jsonProvider = DoubleCheck.provider(JsonModule.provideJson());

    apiBaseUrlProvider = DoubleCheck.provider(ApiBaseUrlFactory.getInstance());

    // The Retrofit instance depends on the client, JSON and base URL providers, so all three are
    // initialized above this line.
    retrofitProvider = DoubleCheck.provider(RetrofitModule.provideRetrofit(
        gatewayProvider,
        jsonProvider,
        apiBaseUrlProvider));

    // This and the nonce service take the main Retrofit, so they use the API base URL, not the
    // event log URL.
    errorConverterProvider = DoubleCheck.provider(ErrorConverterFactory.create(retrofitProvider));

    googlePayNonceServiceProvider = DoubleCheck.provider(GooglePayNonceServiceFactory.create(retrofitProvider));

    connectivityManagerProvider = DoubleCheck.provider(ConnectivityModule.provideConnectivityManager(
        ApplicationFactory.getInstance()));

    installerPackageProvider = DoubleCheck.provider(InstallerPackageModule.provideInstallerPackageName(
        ApplicationFactory.getInstance()));

    // The event log has its own base URL, so its own Retrofit over the same client and JSON engine.
    eventLogUrlProvider = DoubleCheck.provider(EventLogBaseUrlFactory.create());

    // Uses the same client and JSON as retrofitProvider but is a separate cached Retrofit bound to
    // the event log URL.
    eventLogRetrofitProvider = DoubleCheck.provider(RetrofitModule.provideRetrofit(
        gatewayProvider,
        jsonProvider,
        eventLogUrlProvider));

    // The API, executor and adapter each get their own DoubleCheck, so each is created once inside
    // this logger. Resources and package name are passed unwrapped.
    eventLoggerProvider = DoubleCheck.provider(EventLoggerFactory.create(
        DoubleCheck.provider(EventLogApiModule.provideApi(eventLogRetrofitProvider)),
        DoubleCheck.provider(EventLogExecutorModule.provideExecutor()),
        DoubleCheck.provider(EventDataAdapterModule.provideAdapter(jsonProvider)),
        ResourcesFactory.create(ApplicationFactory.getInstance()),
        PackageNameModule.create(ApplicationFactory.getInstance()),
        localeProvider,
        deviceIdProvider));
  }

  private DeviceInfoCollector createDeviceInfoCollector() {
    // Built directly rather than through DeviceInfoCollectorFactory. The installer name and device
    // id are resolved here, while the locale stays a provider.
    return new DeviceInfoCollector(
            installerPackageProvider.get(),
            localeProvider,
            ApplicationFactory.provideChecked(),
            deviceIdProvider.get());
  }

  private ConnectivityChecker createConnectivityChecker() {
    // The connectivity manager is a cached singleton, but each checker that wraps it is new.
    return new ConnectivityChecker(connectivityManagerProvider.get());
  }

  private Resources createResources() {
    return ResourcesFactory.provideResources(ApplicationFactory.provideChecked());
  }

  /**
   * Each call returns a new factory with fresh connectivity checker, resources and device info
   * collector, while the error converter and the nonce service are the shared singletons.
   */
  @Override
  public GooglePayNonceRequest.Factory getNonceRequestFactory() {
    return new GooglePayNonceRequest.Factory(
            errorConverterProvider.get(),
            googlePayNonceServiceProvider.get(),
            createConnectivityChecker(),
            createResources(),
            createDeviceInfoCollector());
  }

  /** The one event logger of this component. */
  @Override
  public EventLogger getEventLogger() {
    return eventLoggerProvider.get();
  }

  public static final class ComponentBuilder {
    private ComponentBuilder() {
    }

    /**
     * The builder holds no settings; all inputs come from static factories such as
     * ApplicationFactory.
     */
    public GooglePayComponent build() {
      return new SqipInternalComponent(this);
    }
  }
}
