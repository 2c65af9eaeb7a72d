/*
 * Turns app-wide lifecycle events into analytics. Creation logs a launch. Start clears the
 * lifecycle checker flag and logs a foreground. Stop sets that flag, logs a background and
 * replaces the referrer source name.
 */
package app.support

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.UUID
import jp.quatenex.linemanga.android.tracking.AnalyticsAdditionalInfoUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.util.AppLifecycleChecker

class AppLifecycleAnalyticsObserver : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> WebtoonAnalytics.logEvent("LAUNCH", WebtoonParamBuilder(), false)
            Lifecycle.Event.ON_START -> {
                AppLifecycleChecker.enabled = false
                WebtoonAnalytics.logEvent("FOREGROUND", WebtoonParamBuilder(), false)
            }
            Lifecycle.Event.ON_STOP -> {
                AppLifecycleChecker.enabled = true
                // Only this background event passes true as the third argument.
                WebtoonAnalytics.logEvent("BACKGROUND", WebtoonParamBuilder(), true)
                // Each stop stores a fresh random UUID, so every background transition leaves a
                // referrer source name different from the one before it.
                AnalyticsAdditionalInfoUtil.referrerSourceName = UUID.randomUUID().toString()
            }
            else -> {}
        }
    }
}
