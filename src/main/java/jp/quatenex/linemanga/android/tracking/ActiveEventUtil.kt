/*
 * Sends the D1 and D7 active events to Adjust, AppsFlyer and Firebase. The two flags are checked
 * separately, so one call can send both. The Adjust event carries the ids added by
 * AdjustEventUtil.addIdentifiers. Any Throwable from the Adjust step is logged to Timber and Nelo
 * and then dropped, so the AppsFlyer and Firebase calls still run.
 */
package jp.quatenex.linemanga.android.tracking

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import jp.quatenex.linemanga.android.data.UUIdAndAdjustId
import timber.log.Timber

object ActiveEventUtil {
    fun sendActiveEvents(shouldSendD1: Boolean, shouldSendD7: Boolean, uuIdAndAdjustId: UUIdAndAdjustId) {
        if (shouldSendD1) {
            try {
                AdjustEvent(AdjustSendEvent.D1_ACTIVE.param).apply {
                    AdjustEventUtil.addIdentifiers(this, uuIdAndAdjustId)
                    Adjust.trackEvent(this)
                }
            } catch (e: Throwable) {
                Timber.e(e)
                NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, e, "AdjustUtils sendEvent OOM")
            }
            // The AppsFlyer and Firebase calls are outside the try, so an exception from either
            // one reaches the caller and skips the D7 block.
            AppsFlyerManager.sendEvent(AppsFlyerManager.SendCustomEvent.D1_ACTIVE.eventName, emptyMap())
            FirebaseEventUtils.logItemView("d1_active")
        }
        if (shouldSendD7) {
            try {
                AdjustEvent(AdjustSendEvent.D7_ACTIVE.param).apply {
                    AdjustEventUtil.addIdentifiers(this, uuIdAndAdjustId)
                    Adjust.trackEvent(this)
                }
            } catch (e: Throwable) {
                Timber.e(e)
                NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, e, "AdjustUtils sendEvent OOM")
            }
            AppsFlyerManager.sendEvent(AppsFlyerManager.SendCustomEvent.D7_ACTIVE.eventName, emptyMap())
            FirebaseEventUtils.logItemView("d7_active")
        }
    }
}
