/*
 * Reads each device attribute straight from its platform source: Build fields, system properties,
 * TelephonyManager, WifiManager, BluetoothAdapter, the three Settings tables, PackageManager,
 * display metrics, network interfaces and LocationFinder. Every accessor takes a Context and
 * returns a String or, for valueType BOOLEAN rules, a Boolean. Numbers are turned into text with
 * String.valueOf, and arrays and lists become bracketed lists. Checked reflection and socket
 * exceptions are declared rather than caught, and several accessors return null when there is
 * nothing to report.
 */
package com.privador.android.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The device attributes of the device data, C001 to C012 (common) and A001 to A136 (Android): one
 * static accessor each, which AttributeManager finds by its ValidationRule. The rule's description
 * is the attribute's name, key the Android source it reads, minSdkVersion and maxSdkVersion the
 * first and last API level that has it, and permission the permission it needs ("NP" for none).
 */
class DeviceAttributeAccessors {

    /**
     * The one constant attribute: the Context is unused and the result is always "Android".
     */
    @ValidationRule(description = "C001", key = "Platform")
    static String platform(Context context) {
        return "Android";
    }

    /**
     * Static Build fields are read when Build is loaded, so these values do not change while the
     * app runs and need no permission.
     */
    @ValidationRule(description = "C002", key = "Build.MODEL")
    static String deviceModel(Context context) {
        return Build.MODEL;
    }

    /**
     * A Java system property, not a Build field; on Android it typically names the kernel family,
     * such as "Linux", so it does not tell OS versions apart.
     */
    @ValidationRule(description = "C003", key = "System os.name")
    static String osName(Context context) {
        return System.getProperty("os.name");
    }

    /**
     * The user-visible release string, such as "13", as opposed to the numeric API level of A064.
     */
    @ValidationRule(description = "C004", key = "Build.VERSION.RELEASE")
    static String osVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    /**
     * toLanguageTag gives the hyphenated form: Locale("en", "US") becomes "en-US", whereas A131
     * uses the underscore form.
     */
    @ValidationRule(description = "C005", key = "Locale.getDefault", minSdkVersion = 21)
    static String locale(Context context) {
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * A zone ID such as "Europe/Paris", not an offset, so daylight saving time does not change it.
     */
    @ValidationRule(description = "C006", key = "TimeZone.getDefault")
    static String timeZone(Context context) {
        return TimeZone.getDefault().getID();
    }

    /**
     * Both calls go through reflection, so nothing here depends on that library at compile time.
     * invoke(null, ...) works because getAdvertisingIdInfo is static. An exception thrown inside
     * it arrives wrapped in InvocationTargetException, which, like ClassNotFoundException, is a
     * ReflectiveOperationException passed to the caller.
     */
    @ValidationRule(description = "C007", key = "AdvertisingIdClient.getAdvertisingIdInfo")
    static String advertisingId(Context context) throws ReflectiveOperationException {
        // Play services' client, when the app has it; without it the attribute is not available.
        Object info = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
                .getMethod("getAdvertisingIdInfo", Context.class).invoke(null, context);
        return (String) info.getClass().getMethod("getId").invoke(info);
    }

    /**
     * Width first, then height: 1080 and 2340 become "1080x2340"; metrics() is called twice and
     * reads the same Resources each time.
     */
    @ValidationRule(description = "C008", key = "DisplayMetrics.widthPixels x heightPixels")
    static String screenResolution(Context context) {
        return metrics(context).widthPixels + "x" + metrics(context).heightPixels;
    }

    /**
     * Settings.Global.DEVICE_NAME dates from API 25, hence the minimum; global() gives null when
     * the setting has no entry.
     */
    @ValidationRule(description = "C009", key = "Settings.Global.DEVICE_NAME", minSdkVersion = 25)
    static String deviceName(Context context) {
        return global(context, Settings.Global.DEVICE_NAME);
    }

    @ValidationRule(description = "C010", key = "NetworkInterface addresses")
    static String ipAddress(Context context) throws SocketException {
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                    return address.getHostAddress();
                }
            }
        }
        return null;
    }

    /**
     * Null when LocationFinder has no location; otherwise the degrees as Java prints a double, so
     * 48.8566 becomes "48.8566".
     */
    @ValidationRule(description = "C011", key = "Location.getLatitude",
            permission = "android.permission.ACCESS_FINE_LOCATION")
    static String latitude(Context context) {
        Location location = LocationFinder.getInstance().getLocation();
        return location == null ? null : String.valueOf(location.getLatitude());
    }

    /**
     * Same source and null rule as C011, taking the longitude of the location.
     */
    @ValidationRule(description = "C012", key = "Location.getLongitude",
            permission = "android.permission.ACCESS_FINE_LOCATION")
    static String longitude(Context context) {
        Location location = LocationFinder.getInstance().getLocation();
        return location == null ? null : String.valueOf(location.getLongitude());
    }

    /**
     * A001 to A004 stop at API 28 in their rules, since from API 29 the platform withholds these
     * hardware identifiers from ordinary apps.
     */
    @ValidationRule(description = "A001", key = "TelephonyManager.getDeviceId",
            maxSdkVersion = 28, permission = "android.permission.READ_PHONE_STATE")
    static String deviceId(Context context) {
        return phone(context).getDeviceId();
    }

    /**
     * The subscriber ID belongs to the SIM, so it changes when the SIM does, unlike the device
     * identifier of A001.
     */
    @ValidationRule(description = "A002", key = "TelephonyManager.getSubscriberId",
            maxSdkVersion = 28, permission = "android.permission.READ_PHONE_STATE")
    static String subscriberId(Context context) {
        return phone(context).getSubscriberId();
    }

    /**
     * getImei and getMeid arrived in API 26, the lower bound; with the cap of 28 they cover three
     * API levels: 26, 27 and 28.
     */
    @ValidationRule(description = "A003", key = "TelephonyManager.getImei",
            minSdkVersion = 26, maxSdkVersion = 28, permission = "android.permission.READ_PHONE_STATE")
    static String imei(Context context) {
        return phone(context).getImei();
    }

    /**
     * MEID belongs to CDMA radios, so a phone without one can return null here.
     */
    @ValidationRule(description = "A004", key = "TelephonyManager.getMeid",
            minSdkVersion = 26, maxSdkVersion = 28, permission = "android.permission.READ_PHONE_STATE")
    static String meid(Context context) {
        return phone(context).getMeid();
    }

    /**
     * The MMS user-agent profile URL and user agent (A006) come from the carrier's MMS settings;
     * both getters are public from API 19.
     */
    @ValidationRule(description = "A005", key = "TelephonyManager.getMmsUAProfUrl", minSdkVersion = 19)
    static String mmsUserAgentProfileUrl(Context context) {
        return phone(context).getMmsUAProfUrl();
    }

    @ValidationRule(description = "A006", key = "TelephonyManager.getMmsUserAgent", minSdkVersion = 19)
    static String mmsUserAgent(Context context) {
        return phone(context).getMmsUserAgent();
    }

    /**
     * getNai arrived in API 28, the lower bound here.
     */
    @ValidationRule(description = "A007", key = "TelephonyManager.getNai",
            minSdkVersion = 28, permission = "android.permission.READ_PHONE_STATE")
    static String networkAccessIdentifier(Context context) {
        return phone(context).getNai();
    }

    /**
     * The ISO country code of the registered network, in lower case, such as "de".
     */
    @ValidationRule(description = "A008", key = "TelephonyManager.getNetworkCountryIso")
    static String networkCountryIso(Context context) {
        return phone(context).getNetworkCountryIso();
    }

    /**
     * MCC and MNC as one digit string: MCC 310 and MNC 260 give "310260".
     */
    @ValidationRule(description = "A009", key = "TelephonyManager.getNetworkOperator")
    static String networkOperator(Context context) {
        return phone(context).getNetworkOperator();
    }

    /**
     * The operator name as the network reports it, which can differ from the SIM provider name of
     * A016.
     */
    @ValidationRule(description = "A010", key = "TelephonyManager.getNetworkOperatorName")
    static String networkOperatorName(Context context) {
        return phone(context).getNetworkOperatorName();
    }

    /**
     * The int constant as text: TelephonyManager.NETWORK_TYPE_LTE, which is 13, gives "13"; the
     * constant's name is not sent.
     */
    @ValidationRule(description = "A011", key = "TelephonyManager.getNetworkType",
            permission = "android.permission.READ_PHONE_STATE")
    static String networkType(Context context) {
        return String.valueOf(phone(context).getNetworkType());
    }

    /**
     * The number of SIM slots as text, such as "2" on a dual-SIM device; the method dates from API
     * 23.
     */
    @ValidationRule(description = "A012", key = "TelephonyManager.getPhoneCount", minSdkVersion = 23)
    static String phoneCount(Context context) {
        return String.valueOf(phone(context).getPhoneCount());
    }

    /**
     * The int constant as text: PHONE_TYPE_GSM (1) gives "1" and PHONE_TYPE_NONE (0) gives "0".
     */
    @ValidationRule(description = "A013", key = "TelephonyManager.getPhoneType")
    static String phoneType(Context context) {
        return String.valueOf(phone(context).getPhoneType());
    }

    /**
     * The lower-case ISO country of the SIM provider, which can differ from A008 while roaming.
     */
    @ValidationRule(description = "A014", key = "TelephonyManager.getSimCountryIso")
    static String simCountryIso(Context context) {
        return phone(context).getSimCountryIso();
    }

    /**
     * MCC and MNC of the SIM, in the same digit form as A009; the two differ when the device roams
     * on another network.
     */
    @ValidationRule(description = "A015", key = "TelephonyManager.getSimOperator")
    static String simOperator(Context context) {
        return phone(context).getSimOperator();
    }

    @ValidationRule(description = "A016", key = "TelephonyManager.getSimOperatorName")
    static String simOperatorName(Context context) {
        return phone(context).getSimOperatorName();
    }

    /**
     * The SIM's ICCID, under the same API 28 cap as A001 to A004.
     */
    @ValidationRule(description = "A017", key = "TelephonyManager.getSimSerialNumber",
            maxSdkVersion = 28, permission = "android.permission.READ_PHONE_STATE")
    static String simSerialNumber(Context context) {
        return phone(context).getSimSerialNumber();
    }

    /**
     * The int constant as text: SIM_STATE_ABSENT (1) gives "1" and SIM_STATE_READY (5) gives "5".
     */
    @ValidationRule(description = "A018", key = "TelephonyManager.getSimState")
    static String simState(Context context) {
        return String.valueOf(phone(context).getSimState());
    }

    /**
     * The voice mail label and number (A020) come from the SIM or carrier, so either can be null
     * when not provisioned.
     */
    @ValidationRule(description = "A019", key = "TelephonyManager.getVoiceMailAlphaTag",
            permission = "android.permission.READ_PHONE_STATE")
    static String voiceMailAlphaTag(Context context) {
        return phone(context).getVoiceMailAlphaTag();
    }

    @ValidationRule(description = "A020", key = "TelephonyManager.getVoiceMailNumber",
            permission = "android.permission.READ_PHONE_STATE")
    static String voiceMailNumber(Context context) {
        return phone(context).getVoiceMailNumber();
    }

    /**
     * The boxed Boolean and valueType BOOLEAN mark a true/false attribute, unlike the int getters,
     * which are turned into text with String.valueOf.
     */
    @ValidationRule(description = "A021", key = "TelephonyManager.hasIccCard",
            valueType = ReflectedProperty.ValueType.BOOLEAN)
    static Boolean hasIccCard(Context context) {
        return phone(context).hasIccCard();
    }

    /**
     * The lower bounds of 21 to 23 on A022 to A027 are the API levels where each capability query
     * first appeared.
     */
    @ValidationRule(description = "A022", key = "TelephonyManager.isHearingAidCompatibilitySupported",
            minSdkVersion = 23, valueType = ReflectedProperty.ValueType.BOOLEAN)
    static Boolean hearingAidCompatibilitySupported(Context context) {
        return phone(context).isHearingAidCompatibilitySupported();
    }

    /**
     * Reflects the registration at the moment of the call, so two reads can differ if the device
     * moves between networks.
     */
    @ValidationRule(description = "A023", key = "TelephonyManager.isNetworkRoaming",
            valueType = ReflectedProperty.ValueType.BOOLEAN)
    static Boolean networkRoaming(Context context) {
        return phone(context).isNetworkRoaming();
    }

    @ValidationRule(description = "A024", key = "TelephonyManager.isSmsCapable",
            minSdkVersion = 21, valueType = ReflectedProperty.ValueType.BOOLEAN)
    static Boolean smsCapable(Context context) {
        return phone(context).isSmsCapable();
    }

    @ValidationRule(description = "A025", key = "TelephonyManager.isTtyModeSupported",
            minSdkVersion = 23, valueType = ReflectedProperty.ValueType.BOOLEAN)
    static Boolean ttyModeSupported(Context context) {
        return phone(context).isTtyModeSupported();
    }

    @ValidationRule(description = "A026", key = "TelephonyManager.isVoiceCapable",
            minSdkVersion = 22, valueType = ReflectedProperty.ValueType.BOOLEAN)
    static Boolean voiceCapable(Context context) {
        return phone(context).isVoiceCapable();
    }

    @ValidationRule(description = "A027", key = "TelephonyManager.isWorldPhone",
            minSdkVersion = 23, valueType = ReflectedProperty.ValueType.BOOLEAN)
    static Boolean worldPhone(Context context) {
        return phone(context).isWorldPhone();
    }

    /**
     * Asks the radio at call time and can return null if the radio has not reported a version yet,
     * unlike the fixed Build fields.
     */
    @ValidationRule(description = "A028", key = "Build.getRadioVersion", minSdkVersion = 14)
    static String radioVersion(Context context) {
        return Build.getRadioVersion();
    }

    /**
     * Capped at API 22 because from API 23 the platform returns a fixed placeholder instead of the
     * real Wi-Fi MAC.
     */
    @ValidationRule(description = "A029", key = "WifiInfo.getMacAddress",
            maxSdkVersion = 22, permission = "android.permission.ACCESS_WIFI_STATE")
    static String wifiMacAddress(Context context) {
        return wifi(context).getConnectionInfo().getMacAddress();
    }

    /**
     * getConnectionInfo describes the current connection; the BSSID is the access point's address
     * and can be null when there is no connection.
     */
    @ValidationRule(description = "A030", key = "WifiInfo.getBSSID",
            permission = "android.permission.ACCESS_WIFI_STATE")
    static String wifiBssid(Context context) {
        return wifi(context).getConnectionInfo().getBSSID();
    }

    /**
     * WifiInfo wraps a name it can decode as UTF-8 in double quotes, so a network called HomeNet
     * comes back as "\"HomeNet\"". It gives "<unknown ssid>" when there is no connection or the
     * name is withheld.
     */
    @ValidationRule(description = "A031", key = "WifiInfo.getSSID",
            permission = "android.permission.ACCESS_WIFI_STATE")
    static String wifiSsid(Context context) {
        return wifi(context).getConnectionInfo().getSSID();
    }

    /**
     * The network ID as text; WifiInfo uses -1 when no configured network is connected, so "-1"
     * means none.
     */
    @ValidationRule(description = "A032", key = "WifiInfo.getNetworkId",
            permission = "android.permission.ACCESS_WIFI_STATE")
    static String wifiNetworkId(Context context) {
        return String.valueOf(wifi(context).getConnectionInfo().getNetworkId());
    }

    /**
     * A033 to A039 ask about adapter capabilities, not the current connection; all date from API
     * 21 except isScanAlwaysAvailable (A038), which dates from API 18.
     */
    @ValidationRule(description = "A033", key = "WifiManager.is5GHzBandSupported",
            minSdkVersion = 21, permission = "android.permission.ACCESS_WIFI_STATE", valueType = ReflectedProperty.ValueType.BOOLEAN)
    static Boolean wifi5GHzBandSupported(Context context) {
        return wifi(context).is5GHzBandSupported();
    }

    @ValidationRule(description = "A034", key = "WifiManager.isDeviceToApRttSupported",
            minSdkVersion = 21, permission = "android.permission.ACCESS_WIFI_STATE", valueType = ReflectedProperty.ValueType.BOOLEAN)
    static Boolean wifiDeviceToApRttSupported(Context context) {
        return wifi(context).isDeviceToApRttSupported();
    }

    @ValidationRule(description = "A035", key = "WifiManager.isEnhancedPowerReportingSupported",
            minSdkVersion = 21, permission = "android.permission.ACCESS_WIFI_STATE", valueType = ReflectedProperty.ValueType.BOOLEAN)
    static Boolean wifiEnhancedPowerReportingSupported(Context context) {
        return wifi(context).isEnhancedPowerReportingSupported();
    }

    @ValidationRule(description = "A036", key = "WifiManager.isP2pSupported",
            minSdkVersion = 21, permission = "android.permission.ACCESS_WIFI_STATE", valueType = ReflectedProperty.ValueType.BOOLEAN)
    static Boolean wifiP2pSupported(Context context) {
        return wifi(context).isP2pSupported();
    }

    @ValidationRule(description = "A037", key = "WifiManager.isPreferredNetworkOffloadSupported",
            minSdkVersion = 21, permission = "android.permission.ACCESS_WIFI_STATE", valueType = ReflectedProperty.ValueType.BOOLEAN)
    static Boolean wifiPreferredNetworkOffloadSupported(Context context) {
        return wifi(context).isPreferredNetworkOffloadSupported();
    }

    @ValidationRule(description = "A038", key = "WifiManager.isScanAlwaysAvailable",
            minSdkVersion = 18, permission = "android.permission.ACCESS_WIFI_STATE", valueType = ReflectedProperty.ValueType.BOOLEAN)
    static Boolean wifiScanAlwaysAvailable(Context context) {
        return wifi(context).isScanAlwaysAvailable();
    }

    @ValidationRule(description = "A039", key = "WifiManager.isTdlsSupported",
            minSdkVersion = 21, permission = "android.permission.ACCESS_WIFI_STATE", valueType = ReflectedProperty.ValueType.BOOLEAN)
    static Boolean wifiTdlsSupported(Context context) {
        return wifi(context).isTdlsSupported();
    }

    /**
     * Capped at API 22 because from API 23 the platform returns a fixed placeholder instead of the
     * Bluetooth MAC.
     */
    @ValidationRule(description = "A040", key = "BluetoothAdapter.getAddress",
            maxSdkVersion = 22, permission = "android.permission.BLUETOOTH")
    static String bluetoothAddress(Context context) {
        return BluetoothAdapter.getDefaultAdapter().getAddress();
    }

    /**
     * String.valueOf of the bonded set gives a bracketed list of each BluetoothDevice's toString,
     * and "[]" when nothing is paired.
     */
    @ValidationRule(description = "A041", key = "BluetoothAdapter.getBondedDevices",
            permission = "android.permission.BLUETOOTH")
    static String bluetoothBondedDevices(Context context) {
        return String.valueOf(BluetoothAdapter.getDefaultAdapter().getBondedDevices());
    }

    /**
     * Whether the adapter is switched on right now, not whether the device has Bluetooth hardware.
     */
    @ValidationRule(description = "A042", key = "BluetoothAdapter.isEnabled",
            permission = "android.permission.BLUETOOTH", valueType = ReflectedProperty.ValueType.BOOLEAN)
    static Boolean bluetoothEnabled(Context context) {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    @ValidationRule(description = "A043", key = "Build.BOARD")
    static String buildBoard(Context context) {
        return Build.BOARD;
    }

    @ValidationRule(description = "A044", key = "Build.BOOTLOADER")
    static String buildBootloader(Context context) {
        return Build.BOOTLOADER;
    }

    @ValidationRule(description = "A045", key = "Build.BRAND")
    static String buildBrand(Context context) {
        return Build.BRAND;
    }

    @ValidationRule(description = "A046", key = "Build.DEVICE")
    static String buildDevice(Context context) {
        return Build.DEVICE;
    }

    @ValidationRule(description = "A047", key = "Build.DISPLAY")
    static String buildDisplay(Context context) {
        return Build.DISPLAY;
    }

    /**
     * One string joining brand, product, device, release, build ID, incremental version, type and
     * tags with slashes and colons, so it changes with each system update.
     */
    @ValidationRule(description = "A048", key = "Build.FINGERPRINT")
    static String buildFingerprint(Context context) {
        return Build.FINGERPRINT;
    }

    @ValidationRule(description = "A049", key = "Build.HARDWARE")
    static String buildHardware(Context context) {
        return Build.HARDWARE;
    }

    @ValidationRule(description = "A050", key = "Build.ID")
    static String buildId(Context context) {
        return Build.ID;
    }

    @ValidationRule(description = "A051", key = "Build.MANUFACTURER")
    static String buildManufacturer(Context context) {
        return Build.MANUFACTURER;
    }

    @ValidationRule(description = "A052", key = "Build.PRODUCT")
    static String buildProduct(Context context) {
        return Build.PRODUCT;
    }

    /**
     * The field form of A028's radio version; the platform deprecated it in favour of
     * Build.getRadioVersion.
     */
    @ValidationRule(description = "A053", key = "Build.RADIO")
    static String buildRadio(Context context) {
        return Build.RADIO;
    }

    /**
     * Capped at 25: from API 26 the platform deprecates this field in favour of Build.getSerial,
     * which needs READ_PHONE_STATE.
     */
    @ValidationRule(description = "A054", key = "Build.SERIAL", maxSdkVersion = 25)
    static String buildSerial(Context context) {
        return Build.SERIAL;
    }

    /**
     * Arrays.toString lists the ABIs in preference order, such as "[armeabi-v7a, armeabi]", and
     * gives "[]" on a device without 32-bit support.
     */
    @ValidationRule(description = "A055", key = "Build.SUPPORTED_32_BIT_ABIS", minSdkVersion = 21)
    static String buildSupported32BitAbis(Context context) {
        return Arrays.toString(Build.SUPPORTED_32_BIT_ABIS);
    }

    /**
     * Same format as A055; "[]" on a 32-bit-only device.
     */
    @ValidationRule(description = "A056", key = "Build.SUPPORTED_64_BIT_ABIS", minSdkVersion = 21)
    static String buildSupported64BitAbis(Context context) {
        return Arrays.toString(Build.SUPPORTED_64_BIT_ABIS);
    }

    /**
     * Comma-separated build tags, such as "release-keys".
     */
    @ValidationRule(description = "A057", key = "Build.TAGS")
    static String buildTags(Context context) {
        return Build.TAGS;
    }

    /**
     * Build time in milliseconds since the epoch, as text: 1600000000000L becomes "1600000000000".
     */
    @ValidationRule(description = "A058", key = "Build.TIME")
    static String buildTime(Context context) {
        return String.valueOf(Build.TIME);
    }

    /**
     * The build variant, such as "user", "userdebug" or "eng".
     */
    @ValidationRule(description = "A059", key = "Build.TYPE")
    static String buildType(Context context) {
        return Build.TYPE;
    }

    @ValidationRule(description = "A060", key = "Build.USER")
    static String buildUser(Context context) {
        return Build.USER;
    }

    @ValidationRule(description = "A061", key = "Build.VERSION.CODENAME")
    static String buildVersionCodename(Context context) {
        return Build.VERSION.CODENAME;
    }

    @ValidationRule(description = "A062", key = "Build.VERSION.INCREMENTAL")
    static String buildVersionIncremental(Context context) {
        return Build.VERSION.INCREMENTAL;
    }

    /**
     * 0 on a release build; a non-zero number marks a preview SDK.
     */
    @ValidationRule(description = "A063", key = "Build.VERSION.PREVIEW_SDK_INT", minSdkVersion = 23)
    static String buildVersionPreviewSdkInt(Context context) {
        return String.valueOf(Build.VERSION.PREVIEW_SDK_INT);
    }

    /**
     * The numeric API level as text, such as "33", as opposed to the release string of C004.
     */
    @ValidationRule(description = "A064", key = "Build.VERSION.SDK_INT")
    static String buildVersionSdkInt(Context context) {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * The security patch level string that the system reports; the field dates from API 23.
     */
    @ValidationRule(description = "A065", key = "Build.VERSION.SECURITY_PATCH", minSdkVersion = 23)
    static String buildVersionSecurityPatch(Context context) {
        return Build.VERSION.SECURITY_PATCH;
    }

    /**
     * secure() reads Settings.Secure as text and gives null for a name with no entry, so an unset
     * setting comes back as null rather than a default.
     */
    @ValidationRule(description = "A066", key = "Settings.Secure.ACCESSIBILITY_DISPLAY_INVERSION_ENABLED",
            minSdkVersion = 21)
    static String secureAccessibilityDisplayInversionEnabled(Context context) {
        return secure(context, Settings.Secure.ACCESSIBILITY_DISPLAY_INVERSION_ENABLED);
    }

    @ValidationRule(description = "A067", key = "Settings.Secure.ACCESSIBILITY_ENABLED")
    static String secureAccessibilityEnabled(Context context) {
        return secure(context, Settings.Secure.ACCESSIBILITY_ENABLED);
    }

    /**
     * A deprecated setting, read only on API 15 through 25.
     */
    @ValidationRule(description = "A068", key = "Settings.Secure.ACCESSIBILITY_SPEAK_PASSWORD",
            minSdkVersion = 15, maxSdkVersion = 25)
    static String secureAccessibilitySpeakPassword(Context context) {
        return secure(context, Settings.Secure.ACCESSIBILITY_SPEAK_PASSWORD);
    }

    @ValidationRule(description = "A069", key = "Settings.Secure.ALLOWED_GEOLOCATION_ORIGINS",
            maxSdkVersion = 23)
    static String secureAllowedGeolocationOrigins(Context context) {
        return secure(context, Settings.Secure.ALLOWED_GEOLOCATION_ORIGINS);
    }

    /**
     * A 64-bit number in hex; from API 26 it is scoped to the app's signing key and user, so two
     * apps on one device see different values.
     */
    @ValidationRule(description = "A070", key = "Settings.Secure.ANDROID_ID")
    static String secureAndroidId(Context context) {
        return secure(context, Settings.Secure.ANDROID_ID);
    }

    /**
     * Capped at 16 because this setting moved to Settings.Global in API 17; DEVICE_PROVISIONED
     * (A073) moved at the same level.
     */
    @ValidationRule(description = "A071", key = "Settings.Secure.DATA_ROAMING", maxSdkVersion = 16)
    static String secureDataRoaming(Context context) {
        return secure(context, Settings.Secure.DATA_ROAMING);
    }

    /**
     * The component name of the current keyboard: a package and class joined by "/".
     */
    @ValidationRule(description = "A072", key = "Settings.Secure.DEFAULT_INPUT_METHOD")
    static String secureDefaultInputMethod(Context context) {
        return secure(context, Settings.Secure.DEFAULT_INPUT_METHOD);
    }

    @ValidationRule(description = "A073", key = "Settings.Secure.DEVICE_PROVISIONED",
            maxSdkVersion = 16)
    static String secureDeviceProvisioned(Context context) {
        return secure(context, Settings.Secure.DEVICE_PROVISIONED);
    }

    /**
     * Colon-separated component names of the enabled accessibility services; A075 uses the same
     * format for keyboards.
     */
    @ValidationRule(description = "A074", key = "Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES")
    static String secureEnabledAccessibilityServices(Context context) {
        return secure(context, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
    }

    @ValidationRule(description = "A075", key = "Settings.Secure.ENABLED_INPUT_METHODS")
    static String secureEnabledInputMethods(Context context) {
        return secure(context, Settings.Secure.ENABLED_INPUT_METHODS);
    }

    @ValidationRule(description = "A076", key = "Settings.Secure.INPUT_METHOD_SELECTOR_VISIBILITY")
    static String secureInputMethodSelectorVisibility(Context context) {
        return secure(context, Settings.Secure.INPUT_METHOD_SELECTOR_VISIBILITY);
    }

    /**
     * Capped at 25 because from API 26 installs from unknown sources are allowed per app instead
     * of by this switch.
     */
    @ValidationRule(description = "A077", key = "Settings.Secure.INSTALL_NON_MARKET_APPS",
            maxSdkVersion = 25)
    static String secureInstallNonMarketApps(Context context) {
        return secure(context, Settings.Secure.INSTALL_NON_MARKET_APPS);
    }

    /**
     * The mode as text: "0" for LOCATION_MODE_OFF and "3" for LOCATION_MODE_HIGH_ACCURACY.
     */
    @ValidationRule(description = "A078", key = "Settings.Secure.LOCATION_MODE", minSdkVersion = 19)
    static String secureLocationMode(Context context) {
        return secure(context, Settings.Secure.LOCATION_MODE);
    }

    @ValidationRule(description = "A079", key = "Settings.Secure.SKIP_FIRST_USE_HINTS", minSdkVersion = 21)
    static String secureSkipFirstUseHints(Context context) {
        return secure(context, Settings.Secure.SKIP_FIRST_USE_HINTS);
    }

    /**
     * Reads a system property through SystemProperties.get, not secure(): the rule's key names the
     * Settings constant, while the lookup uses the property name written here.
     */
    @ValidationRule(description = "A080", key = "Settings.Secure.SYS_PROP_SETTING_VERSION",
            maxSdkVersion = 22)
    static String secureSysPropSettingVersion(Context context) {
        return SystemProperties.get("sys.settings_secure_version");
    }

    /**
     * Pitch and rate (A082) are stored as integers in hundredths, so "100" means normal pitch or
     * speed.
     */
    @ValidationRule(description = "A081", key = "Settings.Secure.TTS_DEFAULT_PITCH")
    static String secureTtsDefaultPitch(Context context) {
        return secure(context, Settings.Secure.TTS_DEFAULT_PITCH);
    }

    @ValidationRule(description = "A082", key = "Settings.Secure.TTS_DEFAULT_RATE")
    static String secureTtsDefaultRate(Context context) {
        return secure(context, Settings.Secure.TTS_DEFAULT_RATE);
    }

    /**
     * The package name of the default speech engine.
     */
    @ValidationRule(description = "A083", key = "Settings.Secure.TTS_DEFAULT_SYNTH")
    static String secureTtsDefaultSynth(Context context) {
        return secure(context, Settings.Secure.TTS_DEFAULT_SYNTH);
    }

    @ValidationRule(description = "A084", key = "Settings.Secure.TTS_ENABLED_PLUGINS")
    static String secureTtsEnabledPlugins(Context context) {
        return secure(context, Settings.Secure.TTS_ENABLED_PLUGINS);
    }

    /**
     * Settings.Global exists from API 17, hence the minimum on A085 to A099; global() gives null
     * for a name with no entry.
     */
    @ValidationRule(description = "A085", key = "Settings.Global.ADB_ENABLED", minSdkVersion = 17)
    static String globalAdbEnabled(Context context) {
        return global(context, Settings.Global.ADB_ENABLED);
    }

    @ValidationRule(description = "A086", key = "Settings.Global.AIRPLANE_MODE_RADIOS", minSdkVersion = 17)
    static String globalAirplaneModeRadios(Context context) {
        return global(context, Settings.Global.AIRPLANE_MODE_RADIOS);
    }

    /**
     * "1" when the developer option to destroy each activity as soon as it is left is on.
     */
    @ValidationRule(description = "A087", key = "Settings.Global.ALWAYS_FINISH_ACTIVITIES",
            minSdkVersion = 17)
    static String globalAlwaysFinishActivities(Context context) {
        return global(context, Settings.Global.ALWAYS_FINISH_ACTIVITIES);
    }

    /**
     * Animation scales are float strings, such as "1.0" for normal speed and "0.5" for animations
     * at half length; A095 has the same form.
     */
    @ValidationRule(description = "A088", key = "Settings.Global.ANIMATOR_DURATION_SCALE",
            minSdkVersion = 17)
    static String globalAnimatorDurationScale(Context context) {
        return global(context, Settings.Global.ANIMATOR_DURATION_SCALE);
    }

    /**
     * "1" when the device takes the time from the network and "0" when it is set by hand; A090
     * works the same way for the zone.
     */
    @ValidationRule(description = "A089", key = "Settings.Global.AUTO_TIME", minSdkVersion = 17)
    static String globalAutoTime(Context context) {
        return global(context, Settings.Global.AUTO_TIME);
    }

    @ValidationRule(description = "A090", key = "Settings.Global.AUTO_TIME_ZONE", minSdkVersion = 17)
    static String globalAutoTimeZone(Context context) {
        return global(context, Settings.Global.AUTO_TIME_ZONE);
    }

    @ValidationRule(description = "A091", key = "Settings.Global.DEVELOPMENT_SETTINGS_ENABLED",
            minSdkVersion = 17)
    static String globalDevelopmentSettingsEnabled(Context context) {
        return global(context, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED);
    }

    /**
     * Host and port joined by a colon, or null when no global proxy is set.
     */
    @ValidationRule(description = "A092", key = "Settings.Global.HTTP_PROXY", minSdkVersion = 17)
    static String globalHttpProxy(Context context) {
        return global(context, Settings.Global.HTTP_PROXY);
    }

    @ValidationRule(description = "A093", key = "Settings.Global.NETWORK_PREFERENCE", minSdkVersion = 17)
    static String globalNetworkPreference(Context context) {
        return global(context, Settings.Global.NETWORK_PREFERENCE);
    }

    /**
     * A bit mask of power sources as text, with 1 for AC, 2 for USB and 4 for wireless, so "3"
     * means stay awake on AC or USB.
     */
    @ValidationRule(description = "A094", key = "Settings.Global.STAY_ON_WHILE_PLUGGED_IN",
            minSdkVersion = 17)
    static String globalStayOnWhilePluggedIn(Context context) {
        return global(context, Settings.Global.STAY_ON_WHILE_PLUGGED_IN);
    }

    @ValidationRule(description = "A095", key = "Settings.Global.TRANSITION_ANIMATION_SCALE",
            minSdkVersion = 17)
    static String globalTransitionAnimationScale(Context context) {
        return global(context, Settings.Global.TRANSITION_ANIMATION_SCALE);
    }

    @ValidationRule(description = "A096", key = "Settings.Global.USB_MASS_STORAGE_ENABLED",
            minSdkVersion = 17)
    static String globalUsbMassStorageEnabled(Context context) {
        return global(context, Settings.Global.USB_MASS_STORAGE_ENABLED);
    }

    @ValidationRule(description = "A097", key = "Settings.Global.USE_GOOGLE_MAIL", minSdkVersion = 17)
    static String globalUseGoogleMail(Context context) {
        return global(context, Settings.Global.USE_GOOGLE_MAIL);
    }

    @ValidationRule(description = "A098", key = "Settings.Global.WAIT_FOR_DEBUGGER", minSdkVersion = 17)
    static String globalWaitForDebugger(Context context) {
        return global(context, Settings.Global.WAIT_FOR_DEBUGGER);
    }

    /**
     * Capped at 25, where the platform retired this setting.
     */
    @ValidationRule(description = "A099", key = "Settings.Global.WIFI_NETWORKS_AVAILABLE_NOTIFICATION_ON",
            minSdkVersion = 17, maxSdkVersion = 25)
    static String globalWifiNetworksAvailableNotificationOn(Context context) {
        return global(context, Settings.Global.WIFI_NETWORKS_AVAILABLE_NOTIFICATION_ON);
    }

    /**
     * system() reads Settings.System as text; here "1" means auto-rotate is on and "0" means
     * rotation is locked, in which case A122 holds the fixed rotation.
     */
    @ValidationRule(description = "A100", key = "Settings.System.ACCELEROMETER_ROTATION")
    static String systemAccelerometerRotation(Context context) {
        return system(context, Settings.System.ACCELEROMETER_ROTATION);
    }

    /**
     * Discoverability and its timeout (A102, in seconds) as stored strings, or null when the entry
     * is absent.
     */
    @ValidationRule(description = "A101", key = "Settings.System.BLUETOOTH_DISCOVERABILITY")
    static String systemBluetoothDiscoverability(Context context) {
        return system(context, Settings.System.BLUETOOTH_DISCOVERABILITY);
    }

    @ValidationRule(description = "A102", key = "Settings.System.BLUETOOTH_DISCOVERABILITY_TIMEOUT")
    static String systemBluetoothDiscoverabilityTimeout(Context context) {
        return system(context, Settings.System.BLUETOOTH_DISCOVERABILITY_TIMEOUT);
    }

    @ValidationRule(description = "A103", key = "Settings.System.DATE_FORMAT")
    static String systemDateFormat(Context context) {
        return system(context, Settings.System.DATE_FORMAT);
    }

    @ValidationRule(description = "A104", key = "Settings.System.DTMF_TONE_TYPE_WHEN_DIALING",
            minSdkVersion = 23)
    static String systemDtmfToneTypeWhenDialing(Context context) {
        return system(context, Settings.System.DTMF_TONE_TYPE_WHEN_DIALING);
    }

    @ValidationRule(description = "A105", key = "Settings.System.DTMF_TONE_WHEN_DIALING")
    static String systemDtmfToneWhenDialing(Context context) {
        return system(context, Settings.System.DTMF_TONE_WHEN_DIALING);
    }

    @ValidationRule(description = "A106", key = "Settings.System.END_BUTTON_BEHAVIOR")
    static String systemEndButtonBehavior(Context context) {
        return system(context, Settings.System.END_BUTTON_BEHAVIOR);
    }

    /**
     * A float scale as text, such as "1.15" for a larger font; A134's scaledDensity includes this
     * factor.
     */
    @ValidationRule(description = "A107", key = "Settings.System.FONT_SCALE")
    static String systemFontScale(Context context) {
        return system(context, Settings.System.FONT_SCALE);
    }

    @ValidationRule(description = "A108", key = "Settings.System.HAPTIC_FEEDBACK_ENABLED")
    static String systemHapticFeedbackEnabled(Context context) {
        return system(context, Settings.System.HAPTIC_FEEDBACK_ENABLED);
    }

    @ValidationRule(description = "A109", key = "Settings.System.MODE_RINGER_STREAMS_AFFECTED")
    static String systemModeRingerStreamsAffected(Context context) {
        return system(context, Settings.System.MODE_RINGER_STREAMS_AFFECTED);
    }

    /**
     * Stored as a content URI string for the chosen sound, like the ringtone of A112, or null when
     * none is stored.
     */
    @ValidationRule(description = "A110", key = "Settings.System.NOTIFICATION_SOUND")
    static String systemNotificationSound(Context context) {
        return system(context, Settings.System.NOTIFICATION_SOUND);
    }

    @ValidationRule(description = "A111", key = "Settings.System.MUTE_STREAMS_AFFECTED")
    static String systemMuteStreamsAffected(Context context) {
        return system(context, Settings.System.MUTE_STREAMS_AFFECTED);
    }

    @ValidationRule(description = "A112", key = "Settings.System.RINGTONE")
    static String systemRingtone(Context context) {
        return system(context, Settings.System.RINGTONE);
    }

    /**
     * Brightness from 0 to 255 as text, such as "128" for about half; while A114 is "1"
     * (automatic), the system adjusts it by itself.
     */
    @ValidationRule(description = "A113", key = "Settings.System.SCREEN_BRIGHTNESS")
    static String systemScreenBrightness(Context context) {
        return system(context, Settings.System.SCREEN_BRIGHTNESS);
    }

    @ValidationRule(description = "A114", key = "Settings.System.SCREEN_BRIGHTNESS_MODE")
    static String systemScreenBrightnessMode(Context context) {
        return system(context, Settings.System.SCREEN_BRIGHTNESS_MODE);
    }

    /**
     * In milliseconds, so "30000" is a 30-second timeout.
     */
    @ValidationRule(description = "A115", key = "Settings.System.SCREEN_OFF_TIMEOUT")
    static String systemScreenOffTimeout(Context context) {
        return system(context, Settings.System.SCREEN_OFF_TIMEOUT);
    }

    @ValidationRule(description = "A116", key = "Settings.System.SOUND_EFFECTS_ENABLED")
    static String systemSoundEffectsEnabled(Context context) {
        return system(context, Settings.System.SOUND_EFFECTS_ENABLED);
    }

    @ValidationRule(description = "A117", key = "Settings.System.TEXT_AUTO_CAPS")
    static String systemTextAutoCaps(Context context) {
        return system(context, Settings.System.TEXT_AUTO_CAPS);
    }

    @ValidationRule(description = "A118", key = "Settings.System.TEXT_AUTO_PUNCTUATE")
    static String systemTextAutoPunctuate(Context context) {
        return system(context, Settings.System.TEXT_AUTO_PUNCTUATE);
    }

    @ValidationRule(description = "A119", key = "Settings.System.TEXT_AUTO_REPLACE")
    static String systemTextAutoReplace(Context context) {
        return system(context, Settings.System.TEXT_AUTO_REPLACE);
    }

    @ValidationRule(description = "A120", key = "Settings.System.TEXT_SHOW_PASSWORD")
    static String systemTextShowPassword(Context context) {
        return system(context, Settings.System.TEXT_SHOW_PASSWORD);
    }

    /**
     * "12" or "24", or null when the locale's default applies.
     */
    @ValidationRule(description = "A121", key = "Settings.System.TIME_12_24")
    static String systemTime1224(Context context) {
        return system(context, Settings.System.TIME_12_24);
    }

    /**
     * Rotation index 0 to 3 for 0, 90, 180 and 270 degrees, used while A100 is "0".
     */
    @ValidationRule(description = "A122", key = "Settings.System.USER_ROTATION")
    static String systemUserRotation(Context context) {
        return system(context, Settings.System.USER_ROTATION);
    }

    @ValidationRule(description = "A123", key = "Settings.System.VIBRATE_ON")
    static String systemVibrateOn(Context context) {
        return system(context, Settings.System.VIBRATE_ON);
    }

    /**
     * The constant dates from API 23, hence the minimum.
     */
    @ValidationRule(description = "A124", key = "Settings.System.VIBRATE_WHEN_RINGING", minSdkVersion = 23)
    static String systemVibrateWhenRinging(Context context) {
        return system(context, Settings.System.VIBRATE_WHEN_RINGING);
    }

    /**
     * True when the device booted in safe mode, where third-party apps are disabled.
     */
    @ValidationRule(description = "A125", key = "PackageManager.isSafeMode",
            valueType = ReflectedProperty.ValueType.BOOLEAN)
    static Boolean safeMode(Context context) {
        return context.getPackageManager().isSafeMode();
    }

    /**
     * Flags 0 ask for no extra metadata; List.toString joins the names, as in "[com.example.a,
     * com.example.b]". From API 30 the list holds only the packages this app can see.
     */
    @ValidationRule(description = "A126", key = "PackageManager.getInstalledApplications")
    static String installedApplications(Context context) {
        List<String> names = new ArrayList<>();
        for (ApplicationInfo application : context.getPackageManager().getInstalledApplications(0)) {
            names.add(application.packageName);
        }
        return names.toString();
    }

    /**
     * The package that installed this app, or null when none is recorded, as after an install over
     * adb.
     */
    @ValidationRule(description = "A127", key = "PackageManager.getInstallerPackageName")
    static String installerPackageName(Context context) {
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }

    /**
     * FeatureInfo.name is null for the entry that carries the OpenGL ES version, so the list can
     * contain "null".
     */
    @ValidationRule(description = "A128", key = "PackageManager.getSystemAvailableFeatures")
    static String systemAvailableFeatures(Context context) {
        List<String> names = new ArrayList<>();
        for (FeatureInfo feature : context.getPackageManager().getSystemAvailableFeatures()) {
            names.add(feature.name);
        }
        return names.toString();
    }

    /**
     * Arrays.toString turns a null array into "null" instead of throwing.
     */
    @ValidationRule(description = "A129", key = "PackageManager.getSystemSharedLibraryNames")
    static String systemSharedLibraryNames(Context context) {
        return Arrays.toString(context.getPackageManager().getSystemSharedLibraryNames());
    }

    /**
     * A state constant, such as "mounted" when external storage can be read and written.
     */
    @ValidationRule(description = "A130", key = "Environment.getExternalStorageState")
    static String externalStorageState(Context context) {
        return Environment.getExternalStorageState();
    }

    /**
     * Locale.toString uses underscores, as in "en_US", unlike C005's hyphenated tag; the list can
     * run to hundreds of entries.
     */
    @ValidationRule(description = "A131", key = "Locale.getAvailableLocales")
    static String availableLocales(Context context) {
        return Arrays.toString(Locale.getAvailableLocales());
    }

    /**
     * The scale against 160 dpi: a 440 dpi screen gives 440 / 160 = 2.75, printed as "2.75".
     */
    @ValidationRule(description = "A132", key = "DisplayMetrics.density")
    static String displayDensity(Context context) {
        return String.valueOf(metrics(context).density);
    }

    /**
     * The density bucket in dots per inch, as an integer such as "440".
     */
    @ValidationRule(description = "A133", key = "DisplayMetrics.densityDpi")
    static String displayDensityDpi(Context context) {
        return String.valueOf(metrics(context).densityDpi);
    }

    /**
     * density times the user's font scale: 2.75 × 1.15 = 3.1625 on the example screen.
     */
    @ValidationRule(description = "A134", key = "DisplayMetrics.scaledDensity")
    static String displayScaledDensity(Context context) {
        return String.valueOf(metrics(context).scaledDensity);
    }

    /**
     * Physical pixels per inch along X, a float that can differ from densityDpi and from ydpi
     * (A136).
     */
    @ValidationRule(description = "A135", key = "DisplayMetrics.xdpi")
    static String displayXdpi(Context context) {
        return String.valueOf(metrics(context).xdpi);
    }

    @ValidationRule(description = "A136", key = "DisplayMetrics.ydpi")
    static String displayYdpi(Context context) {
        return String.valueOf(metrics(context).ydpi);
    }

    /**
     * Looked up on every call rather than cached, so each telephony accessor fetches its own
     * TelephonyManager.
     */
    private static TelephonyManager phone(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Taken from the application context, because a WifiManager got from an activity can keep that
     * activity alive on older API levels.
     */
    private static WifiManager wifi(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The metrics of the context's Resources, in pixels, read by C008 and by A132 to A136.
     */
    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * getString returns null when the name has no entry; secure, global and system differ only in
     * the table they read.
     */
    private static String secure(Context context, String name) {
        return Settings.Secure.getString(context.getContentResolver(), name);
    }

    private static String global(Context context, String name) {
        return Settings.Global.getString(context.getContentResolver(), name);
    }

    private static String system(Context context, String name) {
        return Settings.System.getString(context.getContentResolver(), name);
    }
}
