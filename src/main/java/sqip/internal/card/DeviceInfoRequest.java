package sqip.internal.card;

import f.y.d.j_2;

/**
 * Immutable value holder for device details; equality and hashing cover all nineteen fields, so
 * two requests match only when every field matches.
 */
public final class DeviceInfoRequest {
  private final String applicationId;
  private final boolean isTablet;
  private final boolean isPhone;
  private final String manufacturer;
  private final String model;
  private final String osVersion;
  private final String locale;
  private final int screenWidth;
  private final int screenHeight;
  private final int densityDpi;
  private final boolean hasTouchscreen;
  private final float scaleFactor;
  private final String carrierName;
  private final String networkType;
  private final boolean hasCamera;
  private final String timeZone;
  private final String language;
  private final String buildFingerprint;
  private final String deviceName;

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
    j_2.b(s0, "s0");
    j_2.b(s3, "s3");
    j_2.b(s4, "s4");
    j_2.b(s6, "s6");
    j_2.b(s7, "s7");
    j_2.b(s14, "s14");
    j_2.b(s15, "s15");
    j_2.b(s17, "s17");
    j_2.b(s18, "s18");
    j_2.b(s19, "s19");
    j_2.b(s20, "s20");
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
        // Strings compare by j_2.a, primitives by ==, and the float by Float.compare so that NaN
        // equals NaN and 0.0f differs from -0.0f, matching the bit-based hash below.
        return j_2.a((Object)applicationId, (Object)deviceInfoRequest.applicationId)
               && isTablet == deviceInfoRequest.isTablet
               && isPhone == deviceInfoRequest.isPhone
               && j_2.a((Object)manufacturer, (Object)deviceInfoRequest.manufacturer)
               && j_2.a((Object)model, (Object)deviceInfoRequest.model)
               && j_2.a((Object)osVersion, (Object)deviceInfoRequest.osVersion)
               && j_2.a((Object)locale, (Object)deviceInfoRequest.locale)
               && screenWidth == deviceInfoRequest.screenWidth
               && screenHeight == deviceInfoRequest.screenHeight
               && densityDpi == deviceInfoRequest.densityDpi
               && hasTouchscreen == deviceInfoRequest.hasTouchscreen
               && Float.compare(scaleFactor, deviceInfoRequest.scaleFactor) == 0
               && j_2.a((Object)carrierName, (Object)deviceInfoRequest.carrierName)
               && j_2.a((Object)networkType, (Object)deviceInfoRequest.networkType)
               && hasCamera == deviceInfoRequest.hasCamera
               && j_2.a((Object)timeZone, (Object)deviceInfoRequest.timeZone)
               && j_2.a((Object)language, (Object)deviceInfoRequest.language)
               && j_2.a((Object)buildFingerprint, (Object)deviceInfoRequest.buildFingerprint)
               && j_2.a((Object)deviceName, (Object)deviceInfoRequest.deviceName);
      }
      return false;
    }
    else {
      return true;
    }
  }

  @Override public int hashCode() {
    int result = 0;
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
    result = hash * 31 + (deviceName != null ? deviceName.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    return "DeviceInfoRequest(s0=" + applicationId + ", s1=" + isTablet + ", s2=" + isPhone + ", s3=" + manufacturer + ", s4=" + model + ", s6=" + osVersion + ", s7=" + locale + ", s8=" + screenWidth + ", s9=" + screenHeight + ", s10=" + densityDpi + ", s12=" + hasTouchscreen + ", s13=" + scaleFactor + ", s14=" + carrierName + ", s15=" + networkType + ", s16=" + hasCamera + ", s17=" + timeZone + ", s18=" + language + ", s19=" + buildFingerprint + ", s20=" + deviceName + ")";
  }
}
