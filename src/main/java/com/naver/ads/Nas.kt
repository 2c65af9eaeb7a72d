/*
 * Gathers device and environment facts for ad requests, caches them, and resolves the user agent
 * string. deviceInfo reads the application context from AdvertisingInfoProvider. Without one it
 * returns the snapshot stored there earlier. Otherwise it collects locale, screen and window
 * sizes, network data, an optional last known location and a root check, builds a DeviceProperties
 * and stores it back as the new snapshot. userAgent picks a factory from the registered
 * initializers and rebuilds the string only when that factory changes or no string is cached yet.
 * The error report functions only check for a context.
 */
package com.naver.ads

import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.telephony.TelephonyManager
import android.webkit.WebSettings
import com.naver.ads.inspector.neloevent.NeloErrorCategory
import com.naver.ads.internal.AdvertisingInfoProvider
import com.naver.ads.internal.DeviceProperties
import com.naver.ads.internal.NasFlags
import com.naver.ads.internal.NasInitializerRegistry
import com.naver.ads.network.NetworkTypeChangeDetector
import com.naver.ads.util.DefaultUserAgentFactory
import com.naver.ads.util.DeviceUtils
import com.naver.ads.util.UserAgentFactory
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.nio.charset.Charset

object Nas {
    @JvmStatic
    internal val deviceInfo: DeviceProperties
        get() {
            // Without a context nothing can be queried, so the previously stored snapshot is
            // returned as is.
            val context = AdvertisingInfoProvider.appContext
            if (context == null) {
                return AdvertisingInfoProvider.settings
            }
            val isLocationEnabled = NasFlags.locationFlag.value
            val locale = DeviceUtils.getLocale(context)
            val language = DeviceUtils.getLocale(context)?.language
            val country = DeviceUtils.getLocale(context)?.country
            val density = context.resources?.displayMetrics?.density
            // Screen sizes come from the display width and height, converted to dp and truncated
            // to Int; each is null when the size is unavailable.
            val screenWidthDp = DeviceUtils.getDisplayWidth(context)?.let { DeviceUtils.pxToDp(context, it.toFloat()).toInt() }
            val screenHeightDp = DeviceUtils.getDisplayHeight(context)?.let { DeviceUtils.pxToDp(context, it.toFloat()).toInt() }
            val screenWidthPx = DeviceUtils.getDisplayWidth(context)
            val screenHeightPx = DeviceUtils.getDisplayHeight(context)
            // Window sizes are read through a separate pair of calls and converted to dp the same
            // way.
            val displayWidthDp = DeviceUtils.getWindowWidth(context)?.let { DeviceUtils.pxToDp(context, it.toFloat()).toInt() }
            val displayHeightDp = DeviceUtils.getWindowHeight(context)?.let { DeviceUtils.pxToDp(context, it.toFloat()).toInt() }
            val displayWidthPx = DeviceUtils.getWindowWidth(context)
            val displayHeightPx = DeviceUtils.getWindowHeight(context)
            val networkType = NetworkTypeChangeDetector.getNetworkType()
            // as? yields null when the service is missing or of another type, giving a null
            // operator name.
            val networkOperatorName = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName

            // The last known location is read only when enabled and a location permission is granted
            val location = if (isLocationEnabled) {
                // 0 is PackageManager.PERMISSION_GRANTED; either the coarse or the fine permission
                // is enough.
                val hasPermission =
                    context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0 ||
                        context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0
                if (hasPermission) {
                    // Any exception from the location calls is logged and becomes a null location
                    // instead of failing the whole read.
                    runCatching {
                        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                        if (locationManager != null) {
                            (if (locationManager.isProviderEnabled("gps")) {
                                locationManager.getLastKnownLocation("gps")
                            } else {
                                null
                            }) ?: if (locationManager.isProviderEnabled("network")) {
                                locationManager.getLastKnownLocation("network")
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    }.getOrElse { error ->
                        NasLogger.warn("DeviceUtils", "Failed to retrieve location. $error")
                        null
                    }
                } else {
                    null
                }
            } else {
                null
            }

            // Root detection: test-keys build tag, known binary paths, "which su", then the detector's name list
                        // Checks run from cheapest to costliest and stop at the first hit, so the process is
            // only spawned when the path checks find nothing.
            val isRooted = Build.TAGS?.contains("test-keys") == true ||
                ROOT_BINARY_PATHS.any { path ->
                    try {
                        // A RuntimeException on one path counts as not found, and the next path is
                        // tried.
                        File(path).exists()
                    } catch (error: RuntimeException) {
                        false
                    }
                } ||
                run {
                    var process: Process? = null
                    try {
                        // Any output line means su was found; empty output or any failure counts
                        // as not rooted.
                        val started = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
                        process = started
                        BufferedReader(InputStreamReader(started.inputStream, Charset.forName("UTF-8"))).use { reader ->
                            reader.readLine() != null
                        }
                    } catch (error: Throwable) {
                        false
                    } finally {
                        // The process is destroyed in finally whether reading succeeded or threw.
                        process?.destroy()
                    }
                } ||
                ROOT_APP_PACKAGES.any { name -> DeviceUtils.getPackageInfo(context, name) != null }

            // Arguments are positional and must keep DeviceProperties' parameter order.
            val info = DeviceProperties(
                locale, language, country, density,
                screenWidthDp, screenHeightDp, screenWidthPx, screenHeightPx,
                displayWidthDp, displayHeightDp, displayWidthPx, displayHeightPx,
                networkType, networkOperatorName, location, isRooted
            )
            // Each read with a context overwrites the snapshot, which is what later calls without
            // a context return.
            AdvertisingInfoProvider.settings = info
            return info
        }

    @JvmStatic
    val userAgent: String
        get() {
            // Unlike deviceInfo, this getter throws when no application context is set instead of
            // falling back to a cache.
            val context = AdvertisingInfoProvider.appContext
                ?: throw UninitializedPropertyAccessException("lateinit property applicationContext has not been initialized")
            var factory: UserAgentFactory = DefaultUserAgentFactory()
            // Each initializer with a non-default factory replaces the choice from earlier ones,
            // so the last such initializer wins; with none, the new default factory is used.
            for (initializer in NasInitializerRegistry.initializers) {
                if (initializer.getUserAgentFactory() !is DefaultUserAgentFactory) {
                    factory = initializer.getUserAgentFactory()
                }
            }
            val agent: String
            // The factories are compared with equals; on a change the new factory and its string
            // are stored, otherwise the cached string is reused or built once if missing.
            if (NasInitializerRegistry.userAgentFactory != factory) {
                NasInitializerRegistry.userAgentFactory = factory
                agent = createUserAgent(context, factory)
                NasInitializerRegistry.userAgent = agent
            } else {
                agent = NasInitializerRegistry.userAgent ?: createUserAgent(context, factory).also { NasInitializerRegistry.userAgent = it }
            }
            return agent
        }

    // The default factory takes the WebView's user agent; a custom factory supplies its own.
    private fun createUserAgent(context: Context, factory: UserAgentFactory): String =
        if (factory is DefaultUserAgentFactory) {
            // If the WebView call throws, the default factory's own string is used instead.
            runCatching { WebSettings.getDefaultUserAgent(context) }.getOrElse { factory.getUserAgent() }
        } else {
            factory.getUserAgent()
        }

    /**
     * Any of these paths existing marks the device as rooted.
     */
    private val ROOT_BINARY_PATHS = listOf(
        "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/app/Superuser.apk"
    )
    /**
     * Installed packages checked last in the root test; any one found marks the device as rooted.
     */
    private val ROOT_APP_PACKAGES = listOf("com.topjohnwu.magisk", "eu.chainfire.supersu", "com.noshufou.android.su")

    // The error log service is not reached from here: the report is accepted and dropped.
    @JvmStatic
    fun reportNeloError(errorCategory: NeloErrorCategory, th: Exception, data: Map<String, String>) {
        val context: Context? = AdvertisingInfoProvider.appContext
        // A missing context is only logged; when a context exists the call does nothing further.
        if (context == null) {
            NasLogger.warn("Nas", "Failed to report the error log. context is null.")
        }
    }

    @JvmStatic
    fun reportNeloError(errorCategory: NeloErrorCategory, th: Exception, vararg data: Pair<String, String>) {
        // The pairs become a map through mapOf, where a repeated key keeps its last value.
        reportNeloError(errorCategory, th, mapOf(*data))
    }
}
