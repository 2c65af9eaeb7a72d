/*
 * Sends push-related analytics down two paths: a ParamBuilder map for LineAnalyticsUtil and a
 * WebtoonParamBuilder for WebtoonAnalytics. startPushTracking prepares TrackingService before push
 * logs go out, but only while the app's launchCount is zero and the remote config allows sending
 * to TrackingService. logPushPermission calls it first, then reports whether notifications are
 * enabled to both loggers. buildPushLogParams only assembles parameters and leaves the logging
 * call to its caller.
 */
package jp.quatenex.linemanga.android.utils

import android.app.Activity
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.linecorp.trackingservice.android.TrackingService
import com.linecorp.trackingservice.android.TrackingServicePhase
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.api.LineSDKApi
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonLogMigrationRemoteConfig
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import timber.log.Timber

object NPushLogUtil {

    @JvmStatic
    fun startPushTracking(firstOpen: Boolean) {
        // Runs only when launchCount is 0; any other count returns without touching
        // TrackingService.
        if(LineManga.instance.launchCount != 0) return
        if(!WebtoonLogMigrationRemoteConfig.shouldSendLogToTs()) return
        // An init failure is logged and swallowed, so the setup below still runs even if
        // TrackingService did not initialise.
        runCatching { TrackingService.init(LineManga.instance, TrackingServicePhase.RELEASE) }.onFailure {
            Timber.e(it)
        }
        // When firstOpen is true, setup goes to initTrackingService. Otherwise the user id is set
        // from the stored memberHash and the profile is requested with an empty callback.
        if(firstOpen) {
            LineManga.instance.initTrackingService()
        } else {
           LineManga.instance.apply {
               if(WebtoonLogMigrationRemoteConfig.shouldSendLogToTs()) {
                   TrackingService.setUserId(PrefUtils.getInstance(this).memberHash)
                   LineSDKApi.instance.getProfile {  }
               }
           }
        }
    }

    @JvmStatic
    fun buildPushLogParams(pageName: String, pushId: String?, pushGenre: String?, pushText: String?): LineAnalyticsUtil.ParamBuilder {
        return LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", "push")
            putValue("menu", pageName)
            putValue("os", "android")
            putValue("os_version", Build.VERSION.RELEASE)
            putValue("push_id", pushId)
            putValue("push_genre", pushGenre)
            putValue("push_text", pushText)
            // The timestamp is epoch milliseconds, taken when the parameters are built rather than
            // when they are logged, and stored as a decimal string.
            putValue("timestamp", System.currentTimeMillis().toString())
            setNoReferrer()
        }
    }

    @JvmStatic
    fun logPushPermission(activity: Activity) {
        try {
            startPushTracking(true)
            // This reads the current system setting, not the outcome of a permission dialog:
            // "agree" whenever notifications are enabled for the app, otherwise "disagree".
            val requestAuthorization = if(NotificationManagerCompat.from(activity).areNotificationsEnabled()) "agree" else "disagree"
            LineAnalyticsUtil.logImpressionMap(LineAnalyticsUtil.ParamBuilder().apply {
                putValue("screen", "push_permission")
                putValue("menu", "push_permission")
                putValue("os", "android")
                putValue("requestAuthorization", requestAuthorization)
            }.params)
            // WebtoonParamBuilder takes the value first and the name second
            WebtoonAnalytics.logEvent(WebtoonAnalytics.buildEventName("push_permission", "push_permission", null, "IMPRESSION"), WebtoonParamBuilder().apply {
                putParam("android", "os")
                putParam(requestAuthorization, "requestAuthorization")
            }, false)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

}
