/*
 * Collects app, OS, locale, carrier and device details once from the Android context and exposes
 * them as ordered maps with short keys for request bodies. Construction fails with a
 * RuntimeException unless the app name and version can be read. The carrier codes fall back to
 * empty strings. toMap gives every field, while toSummaryMap gives only app version, OS version,
 * SDK version and country.
 */
package com.linecorp.trackingservice.android.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.LinkedHashMap;
import java.util.Locale;

public class DeviceInfo {

    public final String appName;

    public final String appVersion;

    public final String platformName;

    public final String osVersion;

    public final String sdkVersion;

    public final String language;

    public final String country;

    public final String mobileCountryCode;

    public final String mobileNetworkCode;

    public final String model;

    public final String brand;

    public DeviceInfo(Context context) {
        String appName;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // getApplicationLabel returns a CharSequence, which is converted with toString().
            appName = pm.getApplicationLabel(ai).toString();
        } catch (Exception e) {
            throw new RuntimeException("failed to get getAppName", e);
        }
        this.appName = appName;

        String appVersion;
        try {
            // versionName can be null when the package declares none, and it is stored as it is.
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).versionName;
        } catch (Exception e) {
            throw new RuntimeException("failed to get getAppVersion", e);
        }
        this.appVersion = appVersion;

        this.platformName = "ANDROID";
        this.osVersion = Build.VERSION.RELEASE;
        this.sdkVersion = "1.7.0";

        String language = Locale.getDefault().getLanguage();
        this.language = language != null ? language : "";

        // Using the ENGLISH locale keeps the uppercase mapping independent of the device language,
        // for example of the Turkish dotless i.
        String country = Locale.getDefault().getCountry().toUpperCase(Locale.ENGLISH);
        this.country = country != null ? country : "";

        String operator = "";
        try {
            TelephonyManager tMgr = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            // getNetworkOperator returns the numeric MCC followed by the MNC, so "310260" gives
            // the country code "310" here and the network code "260" below.
            operator = tMgr.getNetworkOperator();
            operator = operator != null && !operator.isEmpty() ? operator.substring(0, 3) : "";
        } catch (Exception ignore) {
            // Any failure, such as a missing telephony service or an operator string shorter than
            // three characters, leaves the country code empty.
            operator = "";
        }
        this.mobileCountryCode = operator;

        String networkCode = "";
        try {
            TelephonyManager tMgr = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            // Queried again in its own try block, so a failure here leaves only the network code
            // empty.
            operator = tMgr.getNetworkOperator();
            networkCode = operator != null && !operator.isEmpty() ? operator.substring(3) : "";
        } catch (Exception ignore) {
        }
        this.mobileNetworkCode = networkCode;

        this.model = Build.MODEL;
        this.brand = Build.MANUFACTURER;
    }

    /**
     * Insertion order fixes the key order of any JSON built from this map.
     */
    public final LinkedHashMap<String, Object> toMap() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();

        map.put("aName", appName);
        map.put("aVer", appVersion);
        map.put("pName", platformName);
        map.put("pVer", osVersion);
        map.put("mVer", sdkVersion);
        map.put("lang", language);
        map.put("c", country);
        map.put("mcc", mobileCountryCode);
        map.put("mnc", mobileNetworkCode);
        map.put("model", model);
        map.put("brand", brand);

        return map;
    }

    public final LinkedHashMap<String, Object> toSummaryMap() {
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();

        map.put("aVer", appVersion);
        map.put("pVer", osVersion);
        map.put("mVer", sdkVersion);
        map.put("c", country);

        return map;
    }

}
