/*
 * Reads device and app facts from a Context: display and window sizes, rotation and orientation,
 * locale, package data and conversions between dp and pixels. Calls that can fail, such as intent
 * queries and package lookups, are wrapped so they return false or null instead of throwing;
 * getApplicationInfo is the exception and declares NameNotFoundException. API-level checks choose
 * the newer platform call on Android 11 or 13 and up, and the deprecated one below that.
 */
package com.naver.ads.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Point
import android.net.ConnectivityManager
import android.os.Build
import android.util.TypedValue
import android.view.Surface
import android.view.WindowManager
import java.util.Locale

internal object DeviceUtils {
    private val TAG: String = DeviceUtils::class.java.simpleName

    /**
     * Test if an intent is resolvable
     *
     * @return `true` if the intent is resolvable
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun isIntentResolvable(context: Context, intent: Intent): Boolean {
        // Any exception from the package manager counts as not resolvable.
        return runCatching {
            context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
        }.getOrElse { false }
    }

    /**
     * Dp to int pixel
     *
     * @param context the context
     * @param dp the dp
     * @return the int pixel
     */
    fun dpToIntPixels(context: Context, dp: Float): Int {
        // Truncates toward zero: 10 dp at density 2.75 is 27.5 px and returns 27.
        return dpToPixels(context, dp).toInt()
    }

    /**
     * Dp to pixel value.
     *
     * @param context the context
     * @param dp the dp
     * @return the pixel value
     */
    fun dpToPixels(context: Context, dp: Float): Float {
        val resources = context.resources
        val metrics = resources.displayMetrics
        // Scales dp by the display density, so 16 dp at density 3 gives 48 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)
    }

    fun dpToIntPixels(context: Context, dp: Int): Int = dpToIntPixels(context, dp.toFloat())

    fun dpToPixels(context: Context, dp: Int): Float = dpToPixels(context, dp.toFloat())

    fun getConnectivityManager(context: Context?): ConnectivityManager? {
        // Null when the context is null or the service is not a ConnectivityManager.
        return (context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
    }

    fun getLocale(context: Context?): Locale? {
        // Returns the first locale in the configuration's list, or null when the context is null.
        return context?.resources?.configuration?.locales?.get(0)
    }

    @Suppress("DEPRECATION")
    fun getOrientationType(context: Context): Int? {
        // Without an Activity or its display there is no rotation, so no orientation is reported.
        val rotation = getRotation2(context) ?: return null
        val orientation = context.resources.configuration.orientation
        return when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                // Portrait with rotation 90 or 180 maps to reverse portrait; an upside-down phone
                // reporting ROTATION_180 gets SCREEN_ORIENTATION_REVERSE_PORTRAIT.
                if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_180) {
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                // Landscape with rotation 180 or 270 maps to reverse landscape, and 0 or 90 maps
                // to landscape.
                if (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270) {
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
            else -> {
                // Any other configuration orientation, such as undefined, yields null.
                null
            }
        }
    }

    @SuppressLint("NewApi")
    @Suppress("DEPRECATION")
    @Throws(PackageManager.NameNotFoundException::class)
    fun getApplicationInfo(context: Context): ApplicationInfo {
        val packageManager = context.packageManager
        val packageName = context.packageName
        // API 33 added the ApplicationInfoFlags overload; both branches request meta-data, and a
        // missing package throws NameNotFoundException to the caller.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()))
        } else {
            packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        }
    }

    fun getPackageInfo(context: Context, packageName: String = context.packageName): PackageInfo? {
        val packageManager = context.packageManager
        // Null when the package cannot be found or the lookup throws for any other reason.
        return runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                packageManager.getPackageInfo(packageName, 0)
            }
        }.getOrNull()
    }

    @Suppress("DEPRECATION")
    fun getWindowHeight(context: Context): Int? {
        return (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.let { windowManager ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On API 30 and up this is the largest window bounds the system allows; below
                // that, the real display size including system decorations.
                windowManager.maximumWindowMetrics.bounds.height()
            } else {
                val point = Point().also {
                    windowManager.defaultDisplay.getRealSize(it)
                }
                point.y
            }
        }
    }

    @Suppress("DEPRECATION")
    fun getWindowWidth(context: Context): Int? {
        return (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.let { windowManager ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Same sources as getWindowHeight, for the horizontal size.
                windowManager.maximumWindowMetrics.bounds.width()
            } else {
                val point = Point().also {
                    windowManager.defaultDisplay.getRealSize(it)
                }
                point.x
            }
        }
    }

    @Suppress("DEPRECATION")
    fun getRotation2(context: Context): Int? {
        // Rotation is read only from an Activity; any other context returns null.
        if (context !is Activity) {
            return null
        }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and up the activity's own display is used, and a null display gives a null
            // rotation.
            context.display?.rotation
        } else {
            context.windowManager.defaultDisplay.rotation
        }
    }

    fun getDisplayHeight(context: Context?): Int? {
        // Unlike getWindowHeight, reads the resources' display metrics and returns null for a null
        // context.
        return context?.resources?.displayMetrics?.heightPixels
    }

    fun getDisplayWidth(context: Context?): Int? {
        return context?.resources?.displayMetrics?.widthPixels
    }

    /**
     * Px 2 dp float.
     *
     * @param context the context
     * @param px the px
     * @return the dp value
     */
    fun pxToDp(context: Context, px: Float): Float {
        val density = context.resources.displayMetrics.density
        // Divides by density. Example: 3 px at density 2 gives 1.5.
        return px / density
    }
}
