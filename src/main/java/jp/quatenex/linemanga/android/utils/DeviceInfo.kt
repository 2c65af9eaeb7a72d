/*
 * Device and build values read once when the object loads. USER_AGENT joins the app version,
 * device name, SDK level, OS release and build number into one string.
 */
package jp.quatenex.linemanga.android.utils

import android.os.Build
import java.util.Locale

object DeviceInfo {
    val MODEL = Build.MODEL
    val OS_VERSION = Build.VERSION.RELEASE
    val APP_VERSION = "25.06.10"
    val BUILD_NUMBER = "29147699"
    val USER_AGENT = String.format(
        Locale.US, "androidapp-linemanga-google/%s(%s;%s%d %s;%s)",
        APP_VERSION,
        Build.DEVICE,
        "Android",
        Build.VERSION.SDK_INT,
        OS_VERSION,
        "Build $BUILD_NUMBER"
    )
}
