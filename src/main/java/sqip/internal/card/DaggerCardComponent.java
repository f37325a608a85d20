/*
 * Dagger component that wires the whole card-entry graph when it is constructed. It chains
 * providers from the user agent, preferences and device id through the OkHttp client, two Retrofit
 * instances and the event logger to the view model, presenter and state store. Each provider is
 * built from providers assigned earlier, so the assignment order in initialize follows the
 * dependency order. Providers wrapped in DoubleCheck create their value once per component
 * instance and return that same object afterwards. The two public getters resolve the presenter
 * and the state store lazily.
 */
package sqip.internal.card;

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

import sqip.internal.ApiBaseUrlFactory;
import sqip.internal.ApplicationFactory;
import sqip.internal.UserAgentModule;
import sqip.internal.ConnectivityCheckerFactory;
import sqip.internal.ConnectivityModule;
import sqip.internal.DeviceIdModule;
import sqip.internal.DeviceInfoCollectorFactory;
import sqip.internal.LocaleInfoFactory;
import sqip.internal.ErrorConverterFactory;
import sqip.internal.GatewayModule;
import sqip.internal.GzipInterceptorFactory;
import sqip.internal.InstallerPackageModule;
import sqip.internal.LocaleProviderModule;
import sqip.internal.Presenter;
import sqip.internal.PresenterFactory;
import sqip.internal.PackageNameModule;
import sqip.internal.PreferencesModule;
import sqip.internal.StateStoreFactory;
import sqip.internal.ResourcesFactory;
import sqip.internal.JsonModule;
import sqip.internal.RetrofitModule;
import sqip.internal.StateStore;
import sqip.internal.EventLogBaseUrlFactory;
import sqip.internal.UserAgent;
import sqip.internal.config.EventLogApi;
import sqip.internal.config.EventData;
import sqip.internal.config.EventLogApiModule;
import sqip.internal.config.EventLogExecutorModule;
import sqip.internal.config.EventLoggerFactory;
import sqip.internal.config.EventDataAdapterModule;
import sqip.internal.config.EventLogger;

/**
 * Field values capture Provider references at initialize time. A field read before it is assigned
 * would pass null into a later factory.
 */
public final class DaggerCardComponent implements CardNonceComponent {
  private Provider<UserAgent> userAgent;
  private Provider<SharedPreferences> sharedPreferences;
  private Provider<String> deviceId;
  private LocaleProviderModule locale;
  private LocaleInfoFactory localeInfo;
  private Provider<OkHttpClient> okHttpClient;
  private Provider<Gson> json;
  private Provider<String> apiBaseUrl;
  private Provider<Retrofit> retrofit;
  private Provider<Converter<ResponseBody, CreateCardNonceErrorResponse>> errorConverter;
  private Provider<CardNonceService> nonceService;
  private Provider<ConnectivityManager> connectivityManager;
  /**
   * Fields typed as plain factories or modules are not wrapped in DoubleCheck, so this component
   * adds no caching for them.
   */
  private ConnectivityCheckerFactory connectivityStatus;
  private Provider<String> eventLogBaseUrl;
  private Provider<Retrofit> eventLogRetrofit;
  private Provider<EventLogApi> eventLogApi;
  private Provider<ExecutorService> executor;
  private Provider<TypeAdapter<EventData>> eventDataAdapter;
  private ResourcesFactory resources;
  private PackageNameModule packageName;
  private Provider<EventLogger.Default> eventLogger;
  private Provider<String> installerPackage;
  private DeviceInfoCollectorFactory deviceInfoCollector;
  private Provider<CardEntryViewModel.Model> cardEntryModel;
  private Provider<Presenter> presenter;
  private Provider<StateStore> stateStore;

  private DaggerCardComponent(Builder builder) {
    // All wiring happens here, so no provider is resolved until a getter or a dependent get() is
    // called.
    initialize(builder);
  }

  private void initialize(Builder builder) {
    userAgent = DoubleCheck.provider(UserAgentModule.provideUserAgent(ApplicationFactory.create()));
    sharedPreferences =
        DoubleCheck.provider(PreferencesModule.providePreferences(ApplicationFactory.create()));
    // The device id is kept in shared preferences, so preferences is set up first.
    deviceId = DoubleCheck.provider(DeviceIdModule.provideDeviceId(sharedPreferences));
    // The locale provider is shared by localeInfo, the event logger and the device info collector.
    locale = LocaleProviderModule.provideLocale(ApplicationFactory.create());
    localeInfo = LocaleInfoFactory.create(deviceId, locale);
    okHttpClient =
        DoubleCheck.provider(
            GatewayModule.provideGateway(
                userAgent,
                localeInfo,
                GzipInterceptorFactory.getInstance()));
    json = DoubleCheck.provider(JsonModule.provideJson());
    apiBaseUrl = DoubleCheck.provider(ApiBaseUrlFactory.getInstance());
    // The payments API and event log Retrofit instances share one OkHttp client and JSON engine
    // but take different base URLs.
    retrofit =
        DoubleCheck.provider(
            RetrofitModule.provideRetrofit(
                okHttpClient,
                json,
                apiBaseUrl));
    // The error converter and the nonce service both come from the payments Retrofit instance, so
    // they use the same base URL and JSON setup.
    errorConverter = DoubleCheck.provider(ErrorConverterFactory.create(retrofit));
    nonceService = DoubleCheck.provider(CardNonceServiceFactory.create(retrofit));
    connectivityManager =
        DoubleCheck.provider(ConnectivityModule.provideConnectivityManager(ApplicationFactory.create()));
    connectivityStatus = ConnectivityCheckerFactory.create(connectivityManager);
    eventLogBaseUrl = DoubleCheck.provider(EventLogBaseUrlFactory.create());
    eventLogRetrofit =
        DoubleCheck.provider(
            RetrofitModule.provideRetrofit(
                okHttpClient,
                json,
                eventLogBaseUrl));
    eventLogApi = DoubleCheck.provider(EventLogApiModule.provideApi(eventLogRetrofit));
    // The event logger takes its own executor, API and adapter. None of these depend on the
    // card-entry model, so they can be wired before it.
    executor = DoubleCheck.provider(EventLogExecutorModule.provideExecutor());
    // The event data adapter reuses the same Gson instance as both Retrofit builders.
    eventDataAdapter = DoubleCheck.provider(EventDataAdapterModule.provideAdapter(json));
    resources = ResourcesFactory.create(ApplicationFactory.create());
    packageName = PackageNameModule.create(ApplicationFactory.create());
    eventLogger =
        DoubleCheck.provider(
            EventLoggerFactory.create(
                eventLogApi,
                executor,
                eventDataAdapter,
                resources,
                packageName,
                locale,
                deviceId));
    installerPackage =
        DoubleCheck.provider(InstallerPackageModule.provideInstallerPackageName(ApplicationFactory.create()));
    deviceInfoCollector =
        DeviceInfoCollectorFactory.create(
            installerPackage,
            locale,
            ApplicationFactory.create(),
            deviceId);
    // The model depends on nearly every earlier provider, so it must be assigned after all of
    // them. It is wrapped in DoubleCheck, so the presenter always receives one shared model.
    cardEntryModel =
        DoubleCheck.provider(
            CardEntryModelFactory.create(
                errorConverter,
                nonceService,
                connectivityStatus,
                (Provider) eventLogger,
                deviceInfoCollector,
                resources));
    // The presenter and the state store share the single scoped eventLogger, so both see the same
    // instance.
    presenter =
        DoubleCheck.provider(
            PresenterFactory.create(
                cardEntryModel,
                (Provider) eventLogger,
                resources));
    // The state store is built last. It shares the same memoized eventLogger as the presenter and
    // the model.
    stateStore = DoubleCheck.provider(StateStoreFactory.create((Provider) eventLogger));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Presenter getPresenter() {
    // The first call builds the presenter and everything it needs. Later calls return the same
    // instance.
    return presenter.get();
  }

  @Override
  public StateStore getStateStore() {
    return stateStore.get();
  }

  /**
   * The builder takes no modules or arguments. Every dependency is obtained inside initialize.
   */
  public static final class Builder {
    private Builder() {}

    public CardNonceComponent build() {
      return new DaggerCardComponent(this);
    }
  }
}
