package sqip.internal.card;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable value holder for device details; equality and hashing cover all nineteen fields, so
 * two requests match only when every field matches.
 */
public final class DeviceInfoRequest {
  @SerializedName("s0") private final String applicationId;
  @SerializedName("s1") private final boolean isTablet;
  @SerializedName("s2") private final boolean isPhone;
  @SerializedName("s3") private final String manufacturer;
  @SerializedName("s4") private final String model;
  @SerializedName("s6") private final String osVersion;
  @SerializedName("s7") private final String locale;
  @SerializedName("s8") private final int screenWidth;
  @SerializedName("s9") private final int screenHeight;
  @SerializedName("s10") private final int densityDpi;
  @SerializedName("s12") private final boolean hasTouchscreen;
  @SerializedName("s13") private final float scaleFactor;
  @SerializedName("s14") private final String carrierName;
  @SerializedName("s15") private final String networkType;
  @SerializedName("s16") private final boolean hasCamera;
  @SerializedName("s17") private final String timeZone;
  @SerializedName("s18") private final String language;
  @SerializedName("s19") private final String buildFingerprint;
  @SerializedName("s20") private final String deviceName;

  /**
   * Parameter names skip s5 and s11, and toString labels fields by these same names rather than by
   * field names, so renaming a parameter changes the printed form.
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
    // Every String argument is checked up front, before any field is assigned, so a rejected
    // argument leaves no partly built object.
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
    applicationId = s0;
    isTablet = s1;
    isPhone = s2;
    manufacturer = s3;
    model = s4;
    osVersion = s6;
    locale = s7;
    screenWidth = s8;
    screenHeight = s9;
    densityDpi = s10;
    hasTouchscreen = s12;
    scaleFactor = s13;
    carrierName = s14;
    networkType = s15;
    hasCamera = s16;
    timeZone = s17;
    language = s18;
    buildFingerprint = s19;
    deviceName = s20;
  }

  @Override public boolean equals(Object o) {
    if(this != o) {
      if(o instanceof DeviceInfoRequest) {
        DeviceInfoRequest deviceInfoRequest = (DeviceInfoRequest)o;
        // Strings compare by Intrinsics.areEqual, primitives by ==, and the float by Float.compare so
        // that NaN equals NaN and 0.0f differs from -0.0f, matching the bit-based hash below.
        return Intrinsics.areEqual(applicationId, deviceInfoRequest.applicationId)
               && isTablet == deviceInfoRequest.isTablet
               && isPhone == deviceInfoRequest.isPhone
               && Intrinsics.areEqual(manufacturer, deviceInfoRequest.manufacturer)
               && Intrinsics.areEqual(model, deviceInfoRequest.model)
               && Intrinsics.areEqual(osVersion, deviceInfoRequest.osVersion)
               && Intrinsics.areEqual(locale, deviceInfoRequest.locale)
               && screenWidth == deviceInfoRequest.screenWidth
               && screenHeight == deviceInfoRequest.screenHeight
               && densityDpi == deviceInfoRequest.densityDpi
               && hasTouchscreen == deviceInfoRequest.hasTouchscreen
               && Float.compare(scaleFactor, deviceInfoRequest.scaleFactor) == 0
               && Intrinsics.areEqual(carrierName, deviceInfoRequest.carrierName)
               && Intrinsics.areEqual(networkType, deviceInfoRequest.networkType)
               && hasCamera == deviceInfoRequest.hasCamera
               && Intrinsics.areEqual(timeZone, deviceInfoRequest.timeZone)
               && Intrinsics.areEqual(language, deviceInfoRequest.language)
               && Intrinsics.areEqual(buildFingerprint, deviceInfoRequest.buildFingerprint)
               && Intrinsics.areEqual(deviceName, deviceInfoRequest.deviceName);
      }
      return false;
    }
    else {
      return true;
    }
  }

  @Override public int hashCode() {
    // Null checks here never fire for the String fields, since the constructor checks them all,
    // but they keep the hash total.
    int hash = applicationId != null ? applicationId.hashCode() : 0;
    hash = hash * 31 + (isTablet ? 1 : 0);
    hash = hash * 31 + (isPhone ? 1 : 0);
    hash = hash * 31 + (manufacturer != null ? manufacturer.hashCode() : 0);
    hash = hash * 31 + (model != null ? model.hashCode() : 0);
    hash = hash * 31 + (osVersion != null ? osVersion.hashCode() : 0);
    hash = hash * 31 + (locale != null ? locale.hashCode() : 0);
    hash = hash * 31 + screenWidth;
    hash = hash * 31 + screenHeight;
    hash = hash * 31 + densityDpi;
    hash = hash * 31 + (hasTouchscreen ? 1 : 0);
    // floatToIntBits keeps hashCode consistent with the Float.compare equality above; a plain cast
    // to int would make 1.2f and 1.7f hash alike.
    hash = hash * 31 + Float.floatToIntBits(scaleFactor);
    hash = hash * 31 + (carrierName != null ? carrierName.hashCode() : 0);
    hash = hash * 31 + (networkType != null ? networkType.hashCode() : 0);
    hash = hash * 31 + (hasCamera ? 1 : 0);
    hash = hash * 31 + (timeZone != null ? timeZone.hashCode() : 0);
    hash = hash * 31 + (language != null ? language.hashCode() : 0);
    hash = hash * 31 + (buildFingerprint != null ? buildFingerprint.hashCode() : 0);
    // Field order must stay in step with equals; reordering changes every hash value, though not
    // correctness.
    return hash * 31 + (deviceName != null ? deviceName.hashCode() : 0);
  }

  @Override public String toString() {
    return "DeviceInfoRequest(s0=" + applicationId + ", s1=" + isTablet + ", s2=" + isPhone + ", s3=" + manufacturer + ", s4=" + model + ", s6=" + osVersion + ", s7=" + locale + ", s8=" + screenWidth + ", s9=" + screenHeight + ", s10=" + densityDpi + ", s12=" + hasTouchscreen + ", s13=" + scaleFactor + ", s14=" + carrierName + ", s15=" + networkType + ", s16=" + hasCamera + ", s17=" + timeZone + ", s18=" + language + ", s19=" + buildFingerprint + ", s20=" + deviceName + ")";
  }
}
