/*
 * Gathers a snapshot of device, display, battery, locale, install-source and build facts into one
 * DeviceInfoRequest. The installer name, Application and squareDeviceId are fixed when the object
 * is built. The locale is read through its provider each time, so collect() sees the current
 * locale on every call. collect() is the only public entry point. It reads the display metrics and
 * the battery intent once and hands them to the helpers, then passes every value in order to the
 * request constructor.
 */
package sqip.internal;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.util.DisplayMetrics;

import javax.inject.Provider;
import sqip.internal.card.DeviceInfoRequest;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class DeviceInfoCollector {
  private final String installerPackageName;
  private final Provider<Locale> localeProvider;
  private final Application application;
  private final String squareDeviceId;

  public DeviceInfoCollector(String installerPackageName,
      Provider<Locale> localeProvider,
      Application application,
      String squareDeviceId) {
    this.installerPackageName = installerPackageName;
    this.localeProvider = localeProvider;
    this.application = application;
    this.squareDeviceId = squareDeviceId;
  }

  private DisplayMetrics displayMetrics() {
    Resources res = application.getResources();
    return res.getDisplayMetrics();
  }

  private Intent batteryIntent() {
    IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    // Passing a null receiver registers nothing and returns the last sticky battery broadcast.
    // That broadcast can be null, and the battery helpers below treat null as unknown.
    return application.registerReceiver(null, filter);
  }

  private String packageName() {
    return application.getPackageName();
  }

  @SuppressLint("HardwareIds")
  private String androidId() {
    String androidId = Settings.Secure.getString(application.getContentResolver(),
        Settings.Secure.ANDROID_ID);
    if (androidId == null) {
      // A missing ID is sent as the four-letter text "null" rather than as a null reference.
      androidId = "null";
    }
    return androidId;
  }

  private boolean isPlugged(Intent intent) {
    // A null intent gives -1 and a missing extra gives 0, and both are reported as not plugged.
    // Any positive plug type counts as plugged.
    int status = intent != null ? intent.getIntExtra("plugged", 0) : -1;
    return status > 0;
  }

  private float batteryLevel(Intent intent) {
    if (intent == null) {
      return -1.0f;
    }

    int level = intent.getIntExtra("level", -1);
    int scale = intent.getIntExtra("scale", -1);

    if (level == -1 || scale == -1) {
      return -1.0f;
    }

    // This is the fraction of full charge: level 45 with scale 100 gives 0.45. A result of -1
    // means the level could not be read.
    return ((float) level) / scale;
  }

  private String timeZoneName() {
    return TimeZone.getDefault().getDisplayName(localeProvider.get());
  }

  private boolean isFromKnownInstaller() {
    // Exact match of the stored installer name against the three package names in knownInstallers.
    return knownInstallers.contains(installerPackageName);
  }

  // True unless the build properties look like an emulator.
  private boolean isRealDevice() {
    // The brand and device must both start with "generic" for that clause to count. Any other
    // clause on its own marks the device as an emulator.
    return !(Build.FINGERPRINT.startsWith("generic")
        || Build.FINGERPRINT.startsWith("unknown")
        || Build.MODEL.contains("google_sdk")
        || Build.MODEL.contains("Emulator")
        || Build.MODEL.contains("Android SDK built for x86")
        || Build.MANUFACTURER.contains("Genymotion")
        || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
        || Build.PRODUCT.equals("google_sdk"));
  }

  private String cpuArch() {
    return System.getProperty("os.arch");
  }

  private static final List<String> knownInstallers = kotlin.collections.CollectionsKt.listOf(
          "com.android.packageinstaller", "com.google.android.packageinstaller", "com.android.vending");

  public DeviceInfoRequest collect() {
    DisplayMetrics metrics = displayMetrics();
    Intent batteryIntent = batteryIntent();
    // Arguments are positional and must stay in the order of the DeviceInfoRequest constructor.
    // The SDK level is sent as text.
    return new DeviceInfoRequest(
            "android",
            Debug.isDebuggerConnected(),
            isFromKnownInstaller(),
            Build.MANUFACTURER,
            Build.MODEL,
            timeZoneName(),
            localeProvider.get().toString(),
            metrics.widthPixels,
            metrics.heightPixels,
            metrics.densityDpi,
            isPlugged(batteryIntent),
            batteryLevel(batteryIntent),
            squareDeviceId,
            packageName(),
            isRealDevice(),
            installerPackageName,
            androidId(),
            cpuArch(),
            String.valueOf(Build.VERSION.SDK_INT)
    );
  }
}
