/*
 * Carries a snapshot of device and app environment values as an immutable request body whose JSON
 * keys under Gson are the short names given by each field's @SerializedName, such as s0 or s20,
 * rather than the Java field names. The constructor takes the values positionally in key order,
 * rejects null for every String argument, and stores them unchanged. equals, hashCode and toString
 * cover all nineteen fields, so two requests built from the same values compare equal and hash
 * alike.
 */
package sqip.internal.card;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceInfoRequest {
  @SerializedName("s0") private final String platform;
  @SerializedName("s1") private final boolean isDebuggerConnected;
  @SerializedName("s2") private final boolean isFromKnownInstaller;
  @SerializedName("s3") private final String manufacturer;
  @SerializedName("s4") private final String model;
  @SerializedName("s6") private final String timeZoneName;
  @SerializedName("s7") private final String locale;
  @SerializedName("s8") private final int screenWidth;
  @SerializedName("s9") private final int screenHeight;
  @SerializedName("s10") private final int densityDpi;
  @SerializedName("s12") private final boolean isPlugged;
  @SerializedName("s13") private final float batteryLevel;
  @SerializedName("s14") private final String deviceId;
  @SerializedName("s15") private final String packageName;
  @SerializedName("s16") private final boolean isRealDevice;
  @SerializedName("s17") private final String installerPackageName;
  @SerializedName("s18") private final String androidId;
  @SerializedName("s19") private final String cpuArch;
  @SerializedName("s20") private final String sdkVersion;

  /**
   * Each parameter is named after a JSON key and is assigned to the field carrying that key, so
   * swapping arguments at a call site silently swaps values between fields of the same type, for
   * example s3 and s4.
   */
  public DeviceInfoRequest(
      String s0,
      boolean s1,
      boolean s2,
      String s3,
      String s4,
      String s6,
      String s7,
      int s8,
      int s9,
      int s10,
      boolean s12,
      float s13,
      String s14,
      String s15,
      boolean s16,
      String s17,
      String s18,
      String s19,
      String s20
  ) {
    // Every String parameter is checked before any field is set, so a null argument throws from
    // the Kotlin runtime and no partly filled object exists; the boolean, int and float parameters
    // cannot be null and need no check.
    Intrinsics.checkParameterIsNotNull(s0, "s0");
    Intrinsics.checkParameterIsNotNull(s3, "s3");
    Intrinsics.checkParameterIsNotNull(s4, "s4");
    Intrinsics.checkParameterIsNotNull(s6, "s6");
    Intrinsics.checkParameterIsNotNull(s7, "s7");
    Intrinsics.checkParameterIsNotNull(s14, "s14");
    Intrinsics.checkParameterIsNotNull(s15, "s15");
    Intrinsics.checkParameterIsNotNull(s17, "s17");
    Intrinsics.checkParameterIsNotNull(s18, "s18");
    Intrinsics.checkParameterIsNotNull(s19, "s19");
    Intrinsics.checkParameterIsNotNull(s20, "s20");
    platform = s0;
    isDebuggerConnected = s1;
    isFromKnownInstaller = s2;
    manufacturer = s3;
    model = s4;
    timeZoneName = s6;
    locale = s7;
    screenWidth = s8;
    screenHeight = s9;
    densityDpi = s10;
    isPlugged = s12;
    batteryLevel = s13;
    deviceId = s14;
    packageName = s15;
    isRealDevice = s16;
    installerPackageName = s17;
    androidId = s18;
    cpuArch = s19;
    sdkVersion = s20;
  }

  /**
   * Identity returns true at once, null or any other class returns false, and otherwise every
   * field must match, with the && chain stopping at the first mismatch.
   */
  @Override public boolean equals(Object o) {
    if(this != o) {
      if(o instanceof DeviceInfoRequest) {
        DeviceInfoRequest deviceInfoRequest = (DeviceInfoRequest)o;
        // Strings compare by Intrinsics.areEqual, primitives by ==, and the float by Float.compare so
        // that NaN equals NaN and 0.0f differs from -0.0f, matching the bit-based hash below.
        return Intrinsics.areEqual(platform, deviceInfoRequest.platform)
               && isDebuggerConnected == deviceInfoRequest.isDebuggerConnected
               && isFromKnownInstaller == deviceInfoRequest.isFromKnownInstaller
               && Intrinsics.areEqual(manufacturer, deviceInfoRequest.manufacturer)
               && Intrinsics.areEqual(model, deviceInfoRequest.model)
               && Intrinsics.areEqual(timeZoneName, deviceInfoRequest.timeZoneName)
               && Intrinsics.areEqual(locale, deviceInfoRequest.locale)
               && screenWidth == deviceInfoRequest.screenWidth
               && screenHeight == deviceInfoRequest.screenHeight
               && densityDpi == deviceInfoRequest.densityDpi
               && isPlugged == deviceInfoRequest.isPlugged
               && Float.compare(batteryLevel, deviceInfoRequest.batteryLevel) == 0
               && Intrinsics.areEqual(deviceId, deviceInfoRequest.deviceId)
               && Intrinsics.areEqual(packageName, deviceInfoRequest.packageName)
               && isRealDevice == deviceInfoRequest.isRealDevice
               && Intrinsics.areEqual(installerPackageName, deviceInfoRequest.installerPackageName)
               && Intrinsics.areEqual(androidId, deviceInfoRequest.androidId)
               && Intrinsics.areEqual(cpuArch, deviceInfoRequest.cpuArch)
               && Intrinsics.areEqual(sdkVersion, deviceInfoRequest.sdkVersion);
      }
      return false;
    }
    else {
      return true;
    }
  }

  /**
   * Folds the fields in declaration order with the multiply-by-31 scheme, letting int overflow
   * wrap; booleans add 1 or 0, ints add their value, and null Strings add 0. For example, with
   * platform hashing to 5 and isDebuggerConnected true, the value after the second step is 5 * 31
   * + 1 = 156.
   */
  @Override public int hashCode() {
    int hash = platform != null ? platform.hashCode() : 0;
    hash = hash * 31 + (isDebuggerConnected ? 1 : 0);
    hash = hash * 31 + (isFromKnownInstaller ? 1 : 0);
    hash = hash * 31 + (manufacturer != null ? manufacturer.hashCode() : 0);
    hash = hash * 31 + (model != null ? model.hashCode() : 0);
    hash = hash * 31 + (timeZoneName != null ? timeZoneName.hashCode() : 0);
    hash = hash * 31 + (locale != null ? locale.hashCode() : 0);
    hash = hash * 31 + screenWidth;
    hash = hash * 31 + screenHeight;
    hash = hash * 31 + densityDpi;
    hash = hash * 31 + (isPlugged ? 1 : 0);
    // For example, a battery level of 0.5f contributes 0x3F000000, its IEEE 754 bit pattern, not a
    // rounded integer.
    hash = hash * 31 + Float.floatToIntBits(batteryLevel);
    hash = hash * 31 + (deviceId != null ? deviceId.hashCode() : 0);
    hash = hash * 31 + (packageName != null ? packageName.hashCode() : 0);
    hash = hash * 31 + (isRealDevice ? 1 : 0);
    hash = hash * 31 + (installerPackageName != null ? installerPackageName.hashCode() : 0);
    hash = hash * 31 + (androidId != null ? androidId.hashCode() : 0);
    hash = hash * 31 + (cpuArch != null ? cpuArch.hashCode() : 0);
    return hash * 31 + (sdkVersion != null ? sdkVersion.hashCode() : 0);
  }

  /**
   * Labels each value with its JSON key rather than its field name, and prints every field,
   * deviceId and androidId included, in full.
   */
  @Override public String toString() {
    return "DeviceInfoRequest(s0=" + platform + ", s1=" + isDebuggerConnected + ", s2=" + isFromKnownInstaller + ", s3=" + manufacturer + ", s4=" + model + ", s6=" + timeZoneName + ", s7=" + locale + ", s8=" + screenWidth + ", s9=" + screenHeight + ", s10=" + densityDpi + ", s12=" + isPlugged + ", s13=" + batteryLevel + ", s14=" + deviceId + ", s15=" + packageName + ", s16=" + isRealDevice + ", s17=" + installerPackageName + ", s18=" + androidId + ", s19=" + cpuArch + ", s20=" + sdkVersion + ")";
  }
}
