/*
 * Dagger factory for ConnectivityChecker: create wraps a ConnectivityManager provider, and every
 * get() builds a new checker through newInstance.
 */
package sqip.internal;

import android.net.ConnectivityManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConnectivityCheckerFactory implements Factory<ConnectivityChecker> {

  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public ConnectivityCheckerFactory(Provider<ConnectivityManager> connectivityManagerProvider) {
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public ConnectivityChecker get() {
    // There is no caching here, so each call returns a distinct checker.
    return newInstance(connectivityManagerProvider);
  }

  public static  ConnectivityCheckerFactory create(
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new ConnectivityCheckerFactory(connectivityManagerProvider);
  }

  public static  ConnectivityChecker newInstance(
      Provider<ConnectivityManager> connectivityManagerProvider) {
    // The provider is read only now, at build time, not when the factory is created.
    return new ConnectivityChecker(connectivityManagerProvider.get());
  }
}
