/*
 * Adapts one object to many listener interfaces: Play services tasks, Crashlytics, ad SDK
 * callbacks, an EPUB reader and a web view. Each callback casts the stored target to the type it
 * expects and forwards the call. An instance can only serve callbacks whose cast matches its
 * target; any other override throws ClassCastException. Where one interface method serves several
 * targets, kind picks the cast: onSuccess, the no-argument a() and onError branch on it, and the
 * rest ignore it.
 */
package app.support

import com.elvovia.ad.AdLoader
import com.elvovia.ad.FiveAdErrorCode
import com.elvovia.ad.i
import com.elvovia.ad.internal.K
import com.elvovia.ad.internal.ad.o_2
import com.elvovia.ad.internal.context.g
import com.elvovia.ad.internal.s
import com.elvovia.ad.internal.view.L
import com.elvovia.ad.internal.view.f
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.inmobi.media.P0
import com.inmobi.media.Q0
import com.naver.ads.deferred.Continuation
import com.naver.ads.deferred.Deferred
import com.naver.ads.properties.AdvertisingProperties
import com.naver.gfpsdk.internal.services.adcall.AdCallRequest
import jp.mediado.mdbooks.io.ContentReader
import jp.quatenex.linemanga.android.RemoteConfigFetchCallback
import jp.quatenex.linemanga.android.dialog.DailyBonusGachaDialog
import jp.quatenex.linemanga.android.epub.BenchmarkTimeHelper
import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaWebView
import jp.quatenex.linemanga.android.viewer.access.md.EpubStreamManager
import app.crop.LambdaDispatcher
import app.callbacks6.CallbackHandler
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber

// Shared callback implementation; the behaviour is chosen by the target type and [kind].
class DispatchingCallback(val target: Any, val kind: Int) : OnSuccessListener<Any?>, OnCompleteListener<Any?>, OnFailureListener, i, Continuation<Any?, Any?>, f, com.elvovia.ad.internal.view.b, com.elvovia.ad.internal.time.b, com.elvovia.ad.internal.view.a_2, com.elvovia.ad.internal.ad_report.b, ContentReader.Listener, LineMangaWebView.JsCloseWindowListener, com.google.android.gms.tasks.Continuation<Any?, Any?> {
    /**
     * Kind 11 goes to a static helper together with the result. Every kind other than 0 and 11
     * treats the target as a CallbackHandler.
     */
    override fun onSuccess(p0: Any?) {
        when (kind) {
            0 -> (target as LambdaDispatcher).invoke(p0)
            11 -> Q0.a(target as P0, p0)
            else -> (target as CallbackHandler).invoke(p0)
        }
    }

    /**
     * A successful task must hold a CrashlyticsReportWithSessionId. Its report file is then
     * deleted, and it returns true even if deletion fails, which only logs a warning. A failed
     * task logs its exception and returns false.
     */
    override fun then(p0: Task<Any?>): Any {
        val successful = p0.isSuccessful
        val logger = Logger.getLogger()
        if (successful) {
            val result = p0.result as CrashlyticsReportWithSessionId
            logger.d("Report sent: " + result.sessionId)
            val file = result.reportFile
            if (file.delete()) {
                logger.d("Report file deleted: " + file.path)
            } else {
                logger.w("Report file not deleted: " + file.path)
            }
            return true
        }
        logger.w("Report not sent", p0.exception)
        return false
    }

    /**
     * Uses a default message when the exception has none, then cancels the producer scope with
     * that cause.
     */
    override fun onFailure(p0: Exception) {
        val exception =
            CancellationException(p0.message ?: "Failed get token from fcm", p0)
        (target as ProducerScope<*>).cancel(exception)
    }

    // Builds the GFP ad call request once the advertising properties are resolved.
    @Suppress("UNCHECKED_CAST")
    override fun then(p0: Deferred<Any?>): Any {
        // The cast changes only the generic type. A Deferred holding anything else fails later,
        // when its value is read as AdvertisingProperties.
        return (target as AdCallRequest).attachAdvertisingId(p0 as Deferred<AdvertisingProperties>)
    }

    /**
     * The success flag is only logged, and the tracking-service check runs either way.
     */
    override fun onComplete(p0: Task<Any?>) {
        Timber.d("#Firebase Remote Config real-time activate complete ${p0.isSuccessful}")
        (target as RemoteConfigFetchCallback).stopTrackingServiceIfDisabled()
    }

    override fun a(p0: Float, p1: Float) {
        (target as com.elvovia.ad.internal.layouter.e).b(p0, p1)
    }

    override fun a() {
        when (kind) {
            7 -> (target as L).a()
            else -> g.a(target as com.elvovia.ad.internal.context.f)
        }
    }

    override fun a(p0: s) {
        (target as o_2).a(p0)
    }

    override fun onAddItem(p0: Int) {
        (target as EpubStreamManager).let {
            val contentReader = it.contentReader
            val analyticListener = it.listener
            // The !! throws if the manager has no reader. Items added before the reader reports
            // completion do nothing.
            if (contentReader!!.isCompletion) {
                try {
                    it.prepareForEpub()
                    BenchmarkTimeHelper.printTime("epub ready to read")
                    analyticListener.onComplete()
                } catch (exception: Exception) {
                    // The fixed code goes to the listener instead of the exception propagating to
                    // the reader.
                    analyticListener.onExceptionWithMessage(exception, "0202_0001")
                }
            }
        }
    }

    /**
     * Any kind other than 1, 2 or 3, including 0, is treated as a reward callback.
     */
    override fun onError(p0: FiveAdErrorCode) {
        when (kind) {
            1 -> (target as AdLoader.LoadNativeAdCallback).onError(p0)
            2 -> (target as AdLoader.LoadInterstitialAdCallback).onError(p0)
            3 -> (target as AdLoader.LoadBannerAdCallback).onError(p0)
            else -> (target as AdLoader.LoadRewardAdCallback).onError(p0)
        }
    }

    override fun a(p0: Int): Int {
        return (target as K).a(p0)
    }

    /**
     * Allowing state loss avoids an exception when the dialog's state is already saved.
     */
    override fun onCloseWindow2() {
        (target as DailyBonusGachaDialog).dismissAllowingStateLoss()
    }
}
