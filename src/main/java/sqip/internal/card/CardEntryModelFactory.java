/*
 * Dagger factory that builds CardEntryViewModel.Model from six providers: the error-body
 * converter, the nonce service, the connectivity checker, the event logger, the device info
 * collector and Android Resources. DaggerCardComponent creates it through create() and wraps it in
 * DoubleCheck, so within one component the model is built once. The static newInstance is where
 * the providers are actually resolved.
 */
package sqip.internal.card;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sqip.internal.ConnectivityChecker;
import sqip.internal.DeviceInfoCollector;
import sqip.internal.config.EventLogger;

/**
 * Holds providers rather than values, so nothing is resolved until get() is called.
 */
public final class CardEntryModelFactory implements Factory<CardEntryViewModel.Model> {
  private final Provider<Converter<ResponseBody, CreateCardNonceErrorResponse>> errorConverter;
  private final Provider<CardNonceService> nonceService;
  private final Provider<ConnectivityChecker> connectivityChecker;
  private final Provider<EventLogger> eventLogger;
  private final Provider<DeviceInfoCollector> deviceInfoCollector;
  private final Provider<Resources> resources;

  public CardEntryModelFactory(
      Provider<Converter<ResponseBody, CreateCardNonceErrorResponse>> errorConverter,
      Provider<CardNonceService> nonceService,
      Provider<ConnectivityChecker> connectivityChecker,
      Provider<EventLogger> eventLogger,
      Provider<DeviceInfoCollector> deviceInfoCollector,
      Provider<Resources> resources
  ) {
    this.errorConverter = errorConverter;
    this.nonceService = nonceService;
    this.connectivityChecker = connectivityChecker;
    this.eventLogger = eventLogger;
    this.deviceInfoCollector = deviceInfoCollector;
    this.resources = resources;
  }

  public static CardEntryModelFactory create(
      Provider<Converter<ResponseBody, CreateCardNonceErrorResponse>> errorConverter,
      Provider<CardNonceService> nonceService,
      Provider<ConnectivityChecker> connectivityChecker,
      Provider<EventLogger> eventLogger,
      Provider<DeviceInfoCollector> deviceInfoCollector,
      Provider<Resources> resources
  ) {
    // Only wraps the constructor. The arguments must stay in the same order as the constructor's
    // parameters, because several share the same Provider type shape.
    return new CardEntryModelFactory(
        errorConverter, nonceService, connectivityChecker, eventLogger, deviceInfoCollector, resources);
  }

  public static CardEntryViewModel.Model newInstance(
      Provider<Converter<ResponseBody, CreateCardNonceErrorResponse>> errorConverter,
      Provider<CardNonceService> nonceService,
      Provider<ConnectivityChecker> connectivityChecker,
      Provider<EventLogger> eventLogger,
      Provider<DeviceInfoCollector> deviceInfoCollector,
      Provider<Resources> resources
  ) {
    // Calls get() on each provider exactly once, in parameter order, and passes the results
    // positionally to the Model constructor. Changing the Model's parameter order requires
    // changing this call too.
    return new CardEntryViewModel.Model(
        errorConverter.get(),
        nonceService.get(),
        connectivityChecker.get(),
        eventLogger.get(),
        deviceInfoCollector.get(),
        resources.get());
  }

  @Override
  public CardEntryViewModel.Model get() {
    // Without outside caching, every call yields a new Model. Only the DoubleCheck wrapper in
    // DaggerCardComponent makes it a single instance.
    return newInstance(
        errorConverter,
        nonceService,
        connectivityChecker,
        eventLogger,
        deviceInfoCollector,
        resources);
  }
}
