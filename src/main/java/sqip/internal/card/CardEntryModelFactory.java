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
 * Builds a fresh Model on every get, pulling each dependency from its provider at that moment.
 */
public final class CardEntryModelFactory implements Factory<CardEntryViewModel.Model> {
  private final Provider<Converter<ResponseBody, CreateCardNonceErrorResponse>> errorConverter;
  private final Provider<CardNonceService> nonceService;
  /**
   * The field names do not match their types; these names label the constructor slots, not what
   * the providers hold.
   */
  private final Provider<ConnectivityChecker> cardSettings;
  private final Provider<EventLogger> cardDataHelper;
  private final Provider<DeviceInfoCollector> dependencies;
  private final Provider<Resources> resources;

  public CardEntryModelFactory(
      Provider<Converter<ResponseBody, CreateCardNonceErrorResponse>> errorConverter,
      Provider<CardNonceService> nonceService,
      Provider<ConnectivityChecker> cardSettings,
      Provider<EventLogger> cardDataHelper,
      Provider<DeviceInfoCollector> dependencies,
      Provider<Resources> resources
  ) {
    this.errorConverter = errorConverter;
    this.nonceService = nonceService;
    this.cardSettings = cardSettings;
    this.cardDataHelper = cardDataHelper;
    this.dependencies = dependencies;
    this.resources = resources;
  }

  public static CardEntryModelFactory create(
      Provider<Converter<ResponseBody, CreateCardNonceErrorResponse>> errorConverter,
      Provider<CardNonceService> nonceService,
      Provider<ConnectivityChecker> cardSettings,
      Provider<EventLogger> cardDataHelper,
      Provider<DeviceInfoCollector> dependencies,
      Provider<Resources> resources
  ) {
    return new CardEntryModelFactory(
        errorConverter, nonceService, cardSettings, cardDataHelper, dependencies, resources);
  }

  /**
   * Argument order must match the Model constructor exactly, since several slots are separate
   * provider types that only line up positionally.
   */
  public static CardEntryViewModel.Model newInstance(
      Provider<Converter<ResponseBody, CreateCardNonceErrorResponse>> errorConverter,
      Provider<CardNonceService> nonceService,
      Provider<ConnectivityChecker> cardSettings,
      Provider<EventLogger> cardDataHelper,
      Provider<DeviceInfoCollector> dependencies,
      Provider<Resources> resources
  ) {
    return new CardEntryViewModel.Model(
        errorConverter.get(),
        nonceService.get(),
        cardSettings.get(),
        cardDataHelper.get(),
        dependencies.get(),
        resources.get());
  }

  @Override
  public CardEntryViewModel.Model get() {
    // Scoping is not done here; callers wrap this factory in DoubleCheck to get one Model per
    // component.
    return newInstance(
        errorConverter,
        nonceService,
        cardSettings,
        cardDataHelper,
        dependencies,
        resources);
  }
}
