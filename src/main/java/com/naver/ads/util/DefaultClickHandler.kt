/*
 * Opens click-through URLs by firing a view intent for each in turn until one starts, sending
 * every launch through a helper that reports the click to brand-safety tracking first.
 */
package com.naver.ads.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.naver.ads.NasLogger
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils
import com.safedk.android.utils.Logger

class DefaultClickHandler : ClickHandler {

    override fun openClickThrough(context: Context, vararg clickThroughs: String): Boolean =
        handleClick(context, *clickThroughs)

    fun handleClick(context: Context, vararg clickThroughs: String): Boolean {
        // Returns true at the first URL whose launch throws nothing. A failure such as no matching
        // activity is logged and the next URL is tried, and false is returned when none is given
        // or all fail.
        for (url in clickThroughs) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).also {
                    it.putExtra("serviceCode", "nas")
                    // NEW_TASK lets the activity start from a context that is not an Activity.
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivityWithBrandSafety(context, intent)
                return true
            } catch (e: Exception) {
                NasLogger.warn(
                    "DefaultClickHandler",
                    e.message
                )
            }
        }
        return false
    }

    companion object {
        // Logs the call and reports the click to brand-safety tracking before starting the activity.
        @JvmStatic
        fun startActivityWithBrandSafety(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            BrandSafetyUtils.detectAdClick(intent, "com.naver")
            context.startActivity(intent)
        }
    }
}
