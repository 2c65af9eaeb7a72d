package jp.quatenex.linemanga.android.ui_core.ext

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Build

/**
 * Returns null when the package is not found or the lookup throws. Android 13 and later need the
 * PackageInfoFlags overload.
 */
fun PackageManager.getPackageInfoCompat(packageName: String) = runCatching {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0L))
    } else {
        @Suppress("DEPRECATION")
        getPackageInfo(packageName, 0)
    }
}.getOrNull()

/**
 * Empty list when package info is missing or has no splits.
 */
fun ContextWrapper.getSplitNames() = packageManager.getPackageInfoCompat(packageName)
    ?.splitNames?.toList().orEmpty()

fun Context.isTablet(): Boolean {
    return this.resources.getBoolean(jp.quatenex.linemanga.android.ui_core.R.bool.is_tablet)
}

/**
 * True when the device has no Play Store, so store-only entries such as the app review are left
 * out.
 */
fun Context.isAnyoneAndroidDevice(): Boolean =
    packageManager.getPackageInfoCompat("com.android.vending") == null
