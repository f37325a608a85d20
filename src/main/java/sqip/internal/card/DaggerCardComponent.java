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
import sqip.internal.ClientModule;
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
import sqip.internal.SessionModule;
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
 * Wires the card flow graph; each DoubleCheck provider yields one instance per component, and the
 * unwrapped factories yield a new value on each request.
 */
public final class DaggerCardComponent implements CardNonceComponent {
  private Provider<UserAgent> apiClient;
  private Provider<SharedPreferences> sharedPreferences;
  private Provider<String> clientId;
  private LocaleProviderModule environment;
  private LocaleInfoFactory environmentSettings;
  private Provider<OkHttpClient> okHttpClient;
  private Provider<Gson> clock;
  private Provider<String> versionName;
  private Provider<Retrofit> retrofit;
  private Provider<Converter<ResponseBody, CreateCardNonceErrorResponse>> errorConverter;
  private Provider<CardNonceService> nonceService;
  private Provider<ConnectivityManager> connectivityManager;
  private ConnectivityCheckerFactory connectivityStatus;
  private Provider<String> deviceInfo;
  private Provider<Retrofit> googlePayRetrofit;
  private Provider<EventLogApi> googlePayRequestor;
  private Provider<ExecutorService> executor;
  private Provider<TypeAdapter<EventData>> googlePayResult;
  private ResourcesFactory activityHelper;
  private PackageNameModule parcelHelper;
  private Provider<EventLogger.Default> cardRequestor;
  private Provider<String> merchantId;
  private DeviceInfoCollectorFactory sessionStore;
  private Provider<CardEntryViewModel.Model> cardEntryViewModel;
  private Provider<Presenter> cardNonceController;
  private Provider<StateStore> cardNonceSubmitter;

  private DaggerCardComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Order matters: each provider must be assigned before it is passed on, since providers are
   * captured by reference as built.
   */
  private void initialize(Builder builder) {
    apiClient = DoubleCheck.provider(ClientModule.provideClient(ApplicationFactory.create()));
    sharedPreferences =
        DoubleCheck.provider(PreferencesModule.providePreferences(ApplicationFactory.create()));
    // The client id is read through shared preferences, so preferences is set up first.
    clientId = DoubleCheck.provider(DeviceIdModule.provideDeviceId(sharedPreferences));
    environment = LocaleProviderModule.provideLocale(ApplicationFactory.create());
    environmentSettings = LocaleInfoFactory.create(clientId, environment);
    okHttpClient =
        DoubleCheck.provider(
            GatewayModule.provideGateway(
                apiClient,
                environmentSettings,
                GzipInterceptorFactory.getInstance()));
    clock = DoubleCheck.provider(JsonModule.provideJson());
    versionName = DoubleCheck.provider(ApiBaseUrlFactory.getInstance());
    // The card and Google Pay Retrofit instances share one OkHttp client and clock but take
    // different string providers.
    retrofit =
        DoubleCheck.provider(
            SessionModule.provideSession(
                okHttpClient,
                clock,
                versionName));
    errorConverter = DoubleCheck.provider(ErrorConverterFactory.create(retrofit));
    nonceService = DoubleCheck.provider(CardNonceServiceFactory.create(retrofit));
    connectivityManager =
        DoubleCheck.provider(ConnectivityModule.provideConnectivityManager(ApplicationFactory.create()));
    connectivityStatus = ConnectivityCheckerFactory.create(connectivityManager);
    deviceInfo = DoubleCheck.provider(EventLogBaseUrlFactory.create());
    googlePayRetrofit =
        DoubleCheck.provider(
            SessionModule.provideSession(
                okHttpClient,
                clock,
                deviceInfo));
    googlePayRequestor = DoubleCheck.provider(EventLogApiModule.provideApi(googlePayRetrofit));
    executor = DoubleCheck.provider(EventLogExecutorModule.provideExecutor());
    googlePayResult = DoubleCheck.provider(EventDataAdapterModule.provideAdapter(clock));
    activityHelper = ResourcesFactory.create(ApplicationFactory.create());
    parcelHelper = PackageNameModule.create(ApplicationFactory.create());
    cardRequestor =
        DoubleCheck.provider(
            EventLoggerFactory.create(
                googlePayRequestor,
                executor,
                googlePayResult,
                activityHelper,
                parcelHelper,
                environment,
                clientId));
    merchantId =
        DoubleCheck.provider(InstallerPackageModule.provideInstallerPackageName(ApplicationFactory.create()));
    sessionStore =
        DeviceInfoCollectorFactory.create(
            merchantId,
            environment,
            ApplicationFactory.create(),
            clientId);
    // The raw Provider casts bridge declared types that differ from the parameters; a mismatch
    // surfaces only when get is called.
    cardEntryViewModel =
        DoubleCheck.provider(
            CardEntryModelFactory.create(
                errorConverter,
                nonceService,
                connectivityStatus,
                (Provider) cardRequestor,
                sessionStore,
                activityHelper));
    // The controller and the submitter share the single scoped cardRequestor, so both see the same
    // instance.
    cardNonceController =
        DoubleCheck.provider(
            PresenterFactory.create(
                (Provider) cardEntryViewModel,
                (Provider) cardRequestor,
                activityHelper));
    cardNonceSubmitter = DoubleCheck.provider(StateStoreFactory.create((Provider) cardRequestor));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public Presenter getNonceController() {
    return cardNonceController.get();
  }

  @Override
  public StateStore getNonceSubmitter() {
    return cardNonceSubmitter.get();
  }

  public static final class Builder {
    private Builder() {}

    /**
     * The builder takes no modules; every dependency comes from static factories.
     */
    public CardNonceComponent build() {
      return new DaggerCardComponent(this);
    }
  }
}
