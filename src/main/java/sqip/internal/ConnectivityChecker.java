/*
 * Reports whether the device has an active network that is connected or still connecting, asking
 * the ConnectivityManager given at construction on every call.
 */
package sqip.internal;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import kotlin.jvm.internal.Intrinsics;

/** Checks for network connectivity. */
public final class ConnectivityChecker {

  private final ConnectivityManager connectivityManager;

  public ConnectivityChecker(ConnectivityManager connectivityManager) {
    Intrinsics.checkParameterIsNotNull(connectivityManager, "connectivityManager");
    this.connectivityManager = connectivityManager;
  }

  public final boolean isConnected() {
    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    // With no active network the info is null, which counts as not connected.
    return (info != null) ? info.isConnectedOrConnecting(): false ;
  }
}
