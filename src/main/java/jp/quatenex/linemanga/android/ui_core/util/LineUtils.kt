package jp.quatenex.linemanga.android.ui_core.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import timber.log.Timber

object LineUtils {

    /**
     * ### Utility to check LINE installed or not
     * @param context context
     * @return boolean
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun isLineInstalled(context: Context): Boolean {
        // On Android 11 and later this list only includes packages visible to this app, which the
        // lint suppression acknowledges.
        val packages = context.packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
        for (packageInfo in packages) {
            if ("jp.quatenex.line.android" == packageInfo.packageName) return true
        }
        return false
    }


    /**
     * ### Utility to open LINE link in playstore
     * @param context context
     */
    fun openLineInPlayStore(context: Context) {
        try {
            // If no app handles the market scheme, startActivity throws and the exception is only
            // logged.
            val uri = Uri.parse("market://details?id=jp.quatenex.line.android")
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
