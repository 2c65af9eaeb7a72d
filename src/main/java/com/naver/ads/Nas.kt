package com.naver.ads

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.telephony.TelephonyManager
import com.naver.ads.inspector.neloevent.NeloErrorCategory
import com.naver.ads.internal.a0
import com.naver.ads.internal.b
import com.naver.ads.internal.deferred.e
import com.naver.ads.internal.f0_2
import com.naver.ads.internal.j
import com.naver.ads.internal.p
import com.naver.ads.internal.v_2
import com.naver.ads.internal.y
import com.naver.ads.internal.z_2
import com.naver.ads.network.NetworkTypeChangeDetector
import com.naver.ads.util.DefaultUserAgentFactory
import com.naver.ads.util.DeviceUtils
import com.naver.ads.util.UserAgentFactory
import com.naver.ads.util.WebViewUtils
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.nio.charset.Charset

object Nas {
    @JvmStatic
    val deviceInfo: j
        get() {
            val context = v_2.a
            // Without an application context, the info cached by the last successful call is
            // returned.
            if (context == null) {
                return v_2.e
            }
            // Throws ClassCastException if the stored value is not a Boolean.
            val isLocationEnabled = y.i.e() as Boolean
            val locale = DeviceUtils.g(context)
            val language = DeviceUtils.g(context)?.language
            val country = DeviceUtils.g(context)?.country
            val density = context.resources?.displayMetrics?.density
            // Pixel sizes are converted to dp with the context's density; a null pixel size gives
            // a null dp value.
            val screenWidthDp = DeviceUtils.m(context)?.let { DeviceUtils.n(context, it.toFloat()).toInt() }
            val screenHeightDp = DeviceUtils.l(context)?.let { DeviceUtils.n(context, it.toFloat()).toInt() }
            val screenWidthPx = DeviceUtils.m(context)
            val screenHeightPx = DeviceUtils.l(context)
            val displayWidthDp = DeviceUtils.j(context)?.let { DeviceUtils.n(context, it.toFloat()).toInt() }
            val displayHeightDp = DeviceUtils.i(context)?.let { DeviceUtils.n(context, it.toFloat()).toInt() }
            val displayWidthPx = DeviceUtils.j(context)
            val displayHeightPx = DeviceUtils.i(context)
            val networkType = NetworkTypeChangeDetector.a()
            // Null when the telephony service is unavailable.
            val networkOperatorName = (context.getSystemService("phone") as? TelephonyManager)?.networkOperatorName

            // The last known location is read only when enabled and a location permission is granted
            val location = if (isLocationEnabled) {
                // A result of 0 means granted; either coarse or fine permission is enough.
                val hasPermission =
                    context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0 ||
                        context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0
                if (hasPermission) {
                    runCatching {
                        val locationManager = context.getSystemService("location") as? LocationManager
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
                        NasLogger.Companion.f(DeviceUtils.b, "Failed to retrieve location. $error")
                        null
                    }
                } else {
                    null
                }
            } else {
                null
            }

            // Root detection: test-keys build tag, known binary paths, "which su", then the detector's name list
            val rootDetector = f0_2(context)
            // Checks run from cheapest to costliest and stop at the first hit, so the process is
            // only spawned when the path checks find nothing.
            val isRooted = Build.TAGS?.contains("test-keys") == true ||
                rootDetector.b.any { path ->
                    try {
                        File(path).exists()
                    } catch (error: RuntimeException) {
                        false
                    }
                } ||
                run {
                    var process: Process? = null
                    try {
                        val started = rootDetector.d.exec(arrayOf("/system/xbin/which", "su"))
                        process = started
                        // Any output line from which means an su binary was found; the process is
                        // destroyed in every case.
                        BufferedReader(InputStreamReader(started.inputStream, Charset.forName("UTF-8"))).use { reader ->
                            reader.readLine() != null
                        }
                    } catch (error: Throwable) {
                        false
                    } finally {
                        process?.destroy()
                    }
                } ||
                rootDetector.c.any { name -> DeviceUtils.h(rootDetector.a, 2, name) != null }

            val info = j(
                locale, language, country, density,
                screenWidthDp, screenHeightDp, screenWidthPx, screenHeightPx,
                displayWidthDp, displayHeightDp, displayWidthPx, displayHeightPx,
                networkType, networkOperatorName, location, isRooted
            )
            // Cached so that later calls made without a context still return data.
            v_2.e = info
            return info
        }

    @JvmStatic
    val userAgent: String
        get() {
            val context = v_2.a
                ?: throw UninitializedPropertyAccessException("lateinit property applicationContext has not been initialized")
            var factory: UserAgentFactory = DefaultUserAgentFactory()
            // When several initializers supply a custom factory, the last one in set order wins.
            for (initializer in z_2.c as LinkedHashSet<NasInitializer>) {
                if (initializer.userAgentFactory !is DefaultUserAgentFactory) {
                    factory = initializer.userAgentFactory
                }
            }
            val agent: String
            // A factory change forces a fresh user agent; otherwise the cached value is reused or
            // computed once.
            if (z_2.d != factory) {
                z_2.d = factory
                agent = WebViewUtils.a(context)
                z_2.e = agent
            } else {
                agent = z_2.e ?: WebViewUtils.a(context).also { z_2.e = it }
            }
            return agent
        }

    @JvmStatic
    fun reportNeloError(errorCategory: NeloErrorCategory, th: Exception, data: Map<String, String>) {
        val crawler = p.a(b::class.java) as b?
        val activity = crawler?.P?.get() as Activity?
        val context: Context? = activity ?: v_2.a
        if (context != null) {
            // A separate event and task are created for each options entry.
            for (options in z_2.a()) {
                val event = a0.a.b(errorCategory, th, data)
                val deferred = v_2.a()
                val task = (deferred as e).m(b2.a_2("nelo_error_log_", options, event))
                task.k(androidx.media3.extractor.text.a_2(11))
                task.j(androidx.media3.extractor.text.a_2(12))
            }
        } else {
            // Without any context the error is only logged and not sent.
            NasLogger.Companion.f(p.b, "Failed to report the error log. context is null.")
        }
    }

    @JvmStatic
    fun reportNeloError(errorCategory: NeloErrorCategory, th: Exception, vararg data: Pair<String, String>) {
        // With duplicate keys, the last pair wins.
        reportNeloError(errorCategory, th, mapOf(*data))
    }
}
