package com.telribex.notice.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.telribex.notice.WebtoonNotice
import timber.log.Timber

/**
 * Opens the links of notices: inside the app when the app itself handles the URL, else in an
 * outside app (the browser).
 */
object LinkUtil {

    /** Starts the app's own screen for the URL; false when the app has none for it. */
    fun handleLink(context: Context, url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.packageName)
        if (intent.resolveActivity(context.packageManager) == null) return false
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    fun tryHandleLink(context: Context, url: String?): Boolean = handleLink(context, url)

    fun openInApp(context: Context, url: String?): Boolean = handleLink(context, url)

    /** Hands the URL to an outside app (the browser). */
    fun dispatchLink(url: String?) {
        if (url.isNullOrEmpty()) return
        openOutside(WebtoonNotice.controller.applicationContext, url)
    }

    fun openInBrowser(url: String?) = dispatchLink(url)

    /** In the app when it can, else outside. */
    fun openLink(context: Context, url: String?) {
        if (url.isNullOrEmpty() || handleLink(context, url)) return
        openOutside(context, url)
    }

    private fun openOutside(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "no app opens $url")
        }
    }
}
