/*
 * Sends Adjust events named by AdjustSendEvent tokens, with an optional revenue amount in JPY.
 * Each event carries the caller's uuid and Adjust id as callback parameters. Both senders catch
 * every Throwable, OutOfMemoryError included, log it to Timber and to Nelo at WARN, and do not
 * rethrow it.
 */
package jp.quatenex.linemanga.android.tracking

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import jp.quatenex.linemanga.android.data.UUIdAndAdjustId
import timber.log.Timber

@Deprecated(message = "Old style code")
object AdjustEventUtil {
    fun sendEvent(event: AdjustSendEvent, uuIdAndAdjustId: UUIdAndAdjustId) {
        try {
            AdjustEvent(event.param).apply {
                addIdentifiers(this, uuIdAndAdjustId)
                Adjust.trackEvent(this)
            }
        } catch (e: Throwable) {
            Timber.e(e)
            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, e, "AdjustUtils sendEvent OOM")
        }
    }

    fun sendRevenueEvent(event: AdjustSendEvent, revenue: Double, uuIdAndAdjustId: UUIdAndAdjustId) {
        try {
            AdjustEvent(event.param).apply {
                // The amount is passed unchanged with the currency fixed to JPY, so 120.0 is
                // recorded as 120 yen.
                setRevenue(revenue, "JPY")
                addIdentifiers(this, uuIdAndAdjustId)
                Adjust.trackEvent(this)
            }
        } catch (e: Throwable) {
            Timber.e(e)
            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.WARN, e, "AdjustUtils sendEvent OOM")
        }
    }

    /**
     * Empty ids are left out rather than sent, so if both are empty the event has no callback
     * parameters. ActiveEventUtil also calls this.
     */
    fun addIdentifiers(event: AdjustEvent, uuidAndAdjustId: UUIdAndAdjustId) {
        if (uuidAndAdjustId.uuid.isNotEmpty()) {
            event.addCallbackParameter("client_id", uuidAndAdjustId.uuid)
        }
        if (uuidAndAdjustId.adjustId.isNotEmpty()) {
            event.addCallbackParameter("adjust_id", uuidAndAdjustId.adjustId)
        }
    }
}
