/*
 * Reacts to the outcome of a crash-log report and makes sure the waiting latch is handled on each
 * path.
 */
package app.listeners

import com.naver.ads.NasLogger
import com.naver.ads.deferred.DeferredExecutors
import com.naver.ads.deferred.Deferrer
import com.naver.ads.deferred.FailureCallback
import com.naver.ads.deferred.SuccessCallback
import com.naver.ads.inspector.deviceevent.NetworkType
import com.naver.ads.internal.a0_2
import com.naver.ads.internal.p
import com.naver.ads.network.NetworkTypeChangeDetector
import java.util.concurrent.CountDownLatch

/**
 * The failure path and the offline path count the latch down directly; the online path passes the
 * latch on to the follow-up callback.
 */
class CrashLogReportCallback(val latch: CountDownLatch) : SuccessCallback,
    FailureCallback {
    override fun onFailure(e: Exception) {
        val TAG = p.b
        NasLogger.b(
            TAG,
            "Failed to report the crash log. ${e.message}"
        )
        latch.countDown()
    }

    override fun onSuccess(result: Any?) {
        val neloEvent = result as a0_2
        // Offline means nothing is sent, and the latch is released at once.
        if (NetworkTypeChangeDetector.a() != NetworkType.NETWORK_TYPE_OFFLINE) {
            val list = listOf(neloEvent.N)
            // The deferred work is built from the event's O and P fields, and the callback runs on
            // DeferredExecutors.a().
            val deferred = Deferrer.b(androidx.media3.datasource.d(2, neloEvent.O, neloEvent.P))
            val callback = androidx.compose.foundation.text.b(16, list, latch)
            deferred.a(
                callback,
                DeferredExecutors.a()
            )
        } else {
            val TAG = p.b
            NasLogger.b(
                TAG,
                "Failed to report the crash log. network is unreachable."
            )
            latch.countDown()
        }

    }
}
