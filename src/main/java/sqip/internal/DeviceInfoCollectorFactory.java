/*
 * Builds DeviceInfoCollector instances for dependency injection from four providers. get()
 * delegates to the static provideDeviceInfoCollector. That method resolves the installer name,
 * Application and device id at once but keeps the locale as a provider, so each collector reads
 * the locale later. Every get() makes a new collector.
 */
package sqip.internal;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

import java.util.Locale;

/**
 * A Dagger factory parameterized by providers.
 */
public final class DeviceInfoCollectorFactory implements Factory<DeviceInfoCollector> {
  private final Provider<String> installerPackageProvider;

  private final Provider<Locale> localeProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<String> squareDeviceIdProvider;

  public DeviceInfoCollectorFactory(Provider<String> installerPackageProvider,
      Provider<Locale> localeProvider, Provider<Application> applicationProvider,
      Provider<String> squareDeviceIdProvider) {
    this.installerPackageProvider = installerPackageProvider;
    this.localeProvider = localeProvider;
    this.applicationProvider = applicationProvider;
    this.squareDeviceIdProvider = squareDeviceIdProvider;
  }

  /**
   * A Dagger object.
   * @return A Dagger object.
   */
  @Override
  public DeviceInfoCollector get() {
    // The three eager providers are read again on each call, so a new collector reflects whatever
    // they return at that moment.
    return provideDeviceInfoCollector(installerPackageProvider, localeProvider, applicationProvider,
        squareDeviceIdProvider);
  }

  public static DeviceInfoCollectorFactory create(Provider<String> installerPackageProvider,
      Provider<Locale> localeProvider, Provider<Application> applicationProvider,
      Provider<String> squareDeviceIdProvider) {
    // Same as calling the constructor; no provider is read here.
    return new DeviceInfoCollectorFactory(installerPackageProvider, localeProvider,
        applicationProvider, squareDeviceIdProvider);
  }

  /**
   * A Dagger provider method.
   * @param installerPackageProvider A provider.
   * @param localeProvider A provider.
   * @param applicationProvider A provider.
   * @param squareDeviceIdProvider A provider.
   * @return A Dagger object.
   */
  public static DeviceInfoCollector provideDeviceInfoCollector(
      Provider<String> installerPackageProvider, Provider<Locale> localeProvider,
      Provider<Application> applicationProvider, Provider<String> squareDeviceIdProvider) {
    // Whatever each provider returns, null included, is stored as-is, because the collector's
    // constructor does no checking.
    return new DeviceInfoCollector(installerPackageProvider.get(), localeProvider,
        applicationProvider.get(), squareDeviceIdProvider.get());
  }
}
