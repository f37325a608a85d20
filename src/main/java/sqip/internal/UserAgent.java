package sqip.internal;

import android.app.Application;
import android.os.Build;

/**
 * The app as a client of the payments API: the User-Agent the SDK's HTTP gateway sends, made from
 * the app's package name and the Android release.
 */
public final class UserAgent {
  private final String userAgent;

  public UserAgent(Application application) {
    // For example, "com.example.app (Android 13)". It is read once per instance.
    this.userAgent = application.getPackageName() + " (Android " + Build.VERSION.RELEASE + ")";
  }

  public String getUserAgent() {
    return userAgent;
  }
}
