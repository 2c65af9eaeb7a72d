/*
 * Reads device facts through the Android Context: locale-derived country and language, display
 * metrics, a tablet flag from resources, the OS release, SIM country and operator, and the active
 * network type. Advertising-id values come from the injected GoogleAdvertiseClient, and every such
 * call performs a fresh blocking lookup. Only the SIM country is cached between calls; every other
 * value is read again on each call.
 */
package com.linecorp.advertise.family.system;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linecorp.advertise.family.R;

import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class AdvertiseSystem {

    private static final String EMPTY_STRING = "";
    private static final String DEVICE_PREFIX = "n";
    private static final int NETWORK_WIFI = 2;
    private static final int NETWORK_MOBILE = 3;
    private static final int NETWORK_UNKNOWN = 0;
    private final Context context;
    private final TelephonyManager telephonyManager;
    private String usimCountry;
    private GoogleAdvertiseClient googleAdvertiseClient;

    /**
     * getDeviceType returns these int codes rather than the enum constants.
     */
    public enum DeviceType {
        UNKNOWN(0),
        PHONE(4),
        TABLET(5);

        final int value;

        DeviceType(int value) {
            this.value = value;
        }
    }

    public AdvertiseSystem(@NonNull Context context,
                           @NonNull GoogleAdvertiseClient googleAdvertiseClient) {
        this.context = context;
        this.googleAdvertiseClient = googleAdvertiseClient;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @NonNull
    public String getCountry() {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    /**
     * Chinese maps to script tags: zh_CN gives "zh-Hans" and zh_TW gives "zh-Hant", while other
     * Chinese regions keep their region, so zh_HK gives "zh_HK". The legacy Java code "in" is
     * rewritten to "id", so Indonesian in Indonesia yields "id_ID". Any other locale is language
     * plus "_" plus country, or just the language when the country is blank, e.g. "en".
     */
    @NonNull
    public String getLanguage() {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (Locale.CHINESE.getLanguage().equals(language)) {
            if (Locale.SIMPLIFIED_CHINESE.getCountry().equals(country)) {
                return "zh-Hans";
            } else if (Locale.TRADITIONAL_CHINESE.getCountry().equals(country)) {
                return "zh-Hant";
            }
            return addRegionIfAvailable("zh", country);
        }

        if ("in".equals(language)) {
            return addRegionIfAvailable("id", country);
        }
        return addRegionIfAvailable(language, country);
    }

    private String addRegionIfAvailable(String language, String country) {
        if (StringUtils.isBlank(country)) {
            return language;
        }
        return language + "_" + country;
    }

    /**
     * Each call runs a full lookup through the client and blocks until it finishes or times out.
     * On interruption the thread's interrupt flag is restored and the initial default is returned.
     */
    @NonNull
    public String getAdvertisingId() {
        String advertisingId = EMPTY_STRING;
        try {
            googleAdvertiseClient.executeAdvertisingInfo();
            advertisingId = googleAdvertiseClient.getAdvertisingId();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        return advertisingId;
    }

    @NonNull
    public String getAdvertisingIdEnabled() {
        String result = EMPTY_STRING;
        try {
            googleAdvertiseClient.executeAdvertisingInfo();
            // The result is inverted relative to the enabled flag. When the user has limited ad
            // tracking, the flag is false and this returns "1"; otherwise it returns "0".
            result = !googleAdvertiseClient.isAdvertisingIdEnabled() ? "1" : "0";
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result;
    }

    @NonNull
    public int getDeviceDpi() {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    @NonNull
    public int getDeviceWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @NonNull
    public int getDeviceheight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Relies on an R.bool.is_tablet resource. If that resource is missing, the lookup throws
     * Resources.NotFoundException and UNKNOWN (0) is returned; otherwise TABLET gives 5 and PHONE
     * gives 4.
     */
    @NonNull
    public int getDeviceType() {
        try {
            boolean isTablet = context.getResources().getBoolean(R.bool.is_tablet);
            if (isTablet) {
                return DeviceType.TABLET.value;
            }
            return DeviceType.PHONE.value;
        } catch (Resources.NotFoundException e) {
            return DeviceType.UNKNOWN.value;
        }
    }

    @NonNull
    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    @Nullable
    public String getUSIMCountry() {
        // The SIM country is cached only after a non-empty value is read, so a null or empty
        // result from the telephony service causes a fresh query on the next call. For example,
        // "kr" is stored as "KR".
        if (StringUtils.isEmpty(usimCountry)) {
            if (telephonyManager != null) {
                String tempCountry = telephonyManager.getSimCountryIso();
                if (tempCountry != null) {
                    usimCountry = tempCountry.toUpperCase();
                }
            }
        }
        return usimCountry;
    }

    @Nullable
    public String getUsimNetworkOperatorName() {
        return telephonyManager != null ? telephonyManager.getNetworkOperatorName() : null;
    }

    @NonNull
    public int getnetworkType() {
        // When there is no active network, or the network type is neither Wi-Fi nor mobile, the
        // method returns NETWORK_UNKNOWN (0).
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null) {
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return NETWORK_WIFI;
                case ConnectivityManager.TYPE_MOBILE:
                    return NETWORK_MOBILE;
                default:
                    return NETWORK_UNKNOWN;
            }
        }

        return NETWORK_UNKNOWN;
    }

}
