package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import android.webkit.WebSettings
import java.util.Locale

/** Device and app facts put into the Glossom ads event URLs. */
object GlossomAdsDevice {
    private const val PREFS_NAME = "adfurikun_device"
    private const val KEY_ADVERTISING_ID = "advertising_id"

    const val DEVICE_TYPE_PHONE = 1
    const val DEVICE_TYPE_TABLET = 2

    const val CONNECTION_TYPE_UNKNOWN = 0
    const val CONNECTION_TYPE_WIFI = 1
    const val CONNECTION_TYPE_CELLULAR = 2
    const val CONNECTION_TYPE_ETHERNET = 3

    @JvmStatic
    fun getOsName(): String = "Android"

    @JvmStatic
    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    @JvmStatic
    fun getModelName(): String = Build.MODEL ?: ""

    @JvmStatic
    fun getMakerName(): String = Build.MANUFACTURER ?: ""

    @JvmStatic
    fun getLocalLanguage(context: Context?): String =
        (context?.resources?.configuration?.locales?.get(0) ?: Locale.getDefault()).language

    @JvmStatic
    fun getCountryName(context: Context?): String =
        (context?.resources?.configuration?.locales?.get(0) ?: Locale.getDefault()).country

    @JvmStatic
    fun getDeviceType(context: Context?): Int {
        val layout = context?.resources?.configuration?.screenLayout ?: return DEVICE_TYPE_PHONE
        return if ((layout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            DEVICE_TYPE_TABLET
        } else {
            DEVICE_TYPE_PHONE
        }
    }

    @JvmStatic
    fun getConnectionType(context: Context?): Int {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return CONNECTION_TYPE_UNKNOWN
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return CONNECTION_TYPE_UNKNOWN
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> CONNECTION_TYPE_WIFI
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> CONNECTION_TYPE_CELLULAR
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> CONNECTION_TYPE_ETHERNET
            else -> CONNECTION_TYPE_UNKNOWN
        }
    }

    @JvmStatic
    fun getCarrierName(context: Context?): String =
        (context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName ?: ""

    @JvmStatic
    fun getAppName(context: Context?): String =
        context?.let { it.applicationInfo.loadLabel(it.packageManager).toString() } ?: ""

    @JvmStatic
    fun getAppVersionName(context: Context?): String =
        context?.let { runCatching { it.packageManager.getPackageInfo(it.packageName, 0).versionName }.getOrNull() } ?: ""

    /** The advertising id last stored by the SDK, or an empty string. */
    @JvmStatic
    fun getPreferencesAdvertisingId(context: Context?): String =
        context?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)?.getString(KEY_ADVERTISING_ID, "") ?: ""

    @JvmStatic
    fun getUserAgent(context: Context?, withSdkSuffix: Boolean): String {
        val base = context?.let { runCatching { WebSettings.getDefaultUserAgent(it) }.getOrNull() }
            ?: System.getProperty("http.agent") ?: ""
        return if (withSdkSuffix) "$base Adfurikun" else base
    }
}
