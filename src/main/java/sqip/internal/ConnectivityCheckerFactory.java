package sqip.internal;

import android.net.ConnectivityManager;

public final class ConnectivityCheckerFactory implements m.b.b_2<ConnectivityChecker> {

  private final e.a.a_2<ConnectivityManager> connectivityManagerProvider;

  public ConnectivityCheckerFactory(e.a.a_2<ConnectivityManager> connectivityManagerProvider) {
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public ConnectivityChecker get() {
    // Builds a new checker on every call, so callers that need one shared instance must cache it
    // themselves.
    return newInstance(connectivityManagerProvider);
  }

  public static  ConnectivityCheckerFactory create(
      e.a.a_2<ConnectivityManager> connectivityManagerProvider) {
    return new ConnectivityCheckerFactory(connectivityManagerProvider);
  }

  /**
   * The manager is taken from the provider once, when the checker is built, and kept for that
   * checker's lifetime.
   */
  public static  ConnectivityChecker newInstance(
      e.a.a_2<ConnectivityManager> connectivityManagerProvider) {
    return new ConnectivityChecker(connectivityManagerProvider.get());
  }
}
