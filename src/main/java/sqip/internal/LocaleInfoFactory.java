package sqip.internal;

import dagger.internal.Factory;
import javax.inject.Provider;

import java.util.Locale;

/**
 * A Dagger factory parameterized by providers.
 */
public final class LocaleInfoFactory implements Factory<LocaleInfo> {
  private final Provider<String> idProvider;

  private final Provider<Locale> localeProvider;

  public LocaleInfoFactory(Provider<String> idProvider, Provider<Locale> localeProvider) {
    this.idProvider = idProvider;
    this.localeProvider = localeProvider;
  }

  /**
   * A Dagger object.
   * @return A Dagger object.
   */
  @Override
  public LocaleInfo get() {
    return provideLocaleInfo(idProvider, localeProvider);
  }

  public static LocaleInfoFactory create(
      Provider<String> idProvider, Provider<Locale> localeProvider) {
    return new LocaleInfoFactory(idProvider, localeProvider);
  }

  /**
   * A Dagger provider method.
   * @param idProvider A provider.
   * @param localeProvider A provider.
   * @return A Dagger object.
   */
  public static LocaleInfo provideLocaleInfo(
      Provider<String> idProvider, Provider<Locale> localeProvider) {
    return new LocaleInfo(idProvider.get(), localeProvider.get());
  }
}
