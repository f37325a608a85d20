package sqip.internal;

import dagger.internal.Factory;
import javax.inject.Provider;

import java.util.Locale;

/**
 * A Dagger factory parameterized by providers.
 */
public final class LocaleInfoFactory implements Factory<LocaleInfo> {
  private final Provider<String> deviceIdProvider;

  private final Provider<Locale> localeProvider;

  public LocaleInfoFactory(Provider<String> deviceIdProvider, Provider<Locale> localeProvider) {
    this.deviceIdProvider = deviceIdProvider;
    this.localeProvider = localeProvider;
  }

  /**
   * A Dagger object.
   * @return A Dagger object.
   */
  @Override
  public LocaleInfo get() {
    return provideLocaleInfo(deviceIdProvider, localeProvider);
  }

  public static LocaleInfoFactory create(
      Provider<String> deviceIdProvider, Provider<Locale> localeProvider) {
    return new LocaleInfoFactory(deviceIdProvider, localeProvider);
  }

  /**
   * A Dagger provider method.
   * @param deviceIdProvider A provider.
   * @param localeProvider A provider.
   * @return A Dagger object.
   */
  public static LocaleInfo provideLocaleInfo(
      Provider<String> deviceIdProvider, Provider<Locale> localeProvider) {
    return new LocaleInfo(deviceIdProvider.get(), localeProvider.get());
  }
}
