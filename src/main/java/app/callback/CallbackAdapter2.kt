/*
 * CallbackAdapter2 implements many callback interfaces in one class and keeps a kind, a target and
 * a payload for each instance. Every override casts target and payload to the types its own
 * callback needs, and kind matters only in the track-selection method a and in execute. The
 * callbacks served include a search header's unread badge, an in-app review request, a native ad
 * load, persisted-event bookkeeping, a remote-config fetch continuation and a network call
 * completion. An instance works correctly only through the callback that matches what it was built
 * with.
 */
package app.callback

import android.app.Activity

import com.elvovia.ad.AdLoader
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.linecorp.advertise.family.api.ResultCode
import com.linecorp.advertise.family.delivery.client.model.LineAdvertiseContent
import com.linecorp.advertise.family.manager.LineNativeAdsManager
import com.naver.ads.deferred.CompleteCallback
import com.naver.ads.deferred.Deferred
import com.naver.ads.deferred.RuntimeExecutionException
import com.naver.ads.internal.video.bd
import com.naver.ads.internal.video.d90
import com.naver.ads.internal.video.f00
import com.naver.ads.internal.video.he
import com.naver.ads.internal.video.l4_2
import com.naver.ads.internal.video.os
import com.naver.ads.internal.video.ov
import com.naver.ads.internal.video.zj
import com.naver.ads.network.BaseCaller
import com.naver.ads.network.Caller
import com.naver.ads.network.Response
import com.naver.ads.util.ExceptionUtils
import com.naver.ads.util.Validate

import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.data.utils.CollectionUtils
import jp.quatenex.linemanga.android.feature_search.SearchHeaderUiState
import jp.quatenex.linemanga.android.feature_search.SearchHeaderViewModel
import jp.quatenex.linemanga.android.feature_search.SearchHomeFragment
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexLapLoader
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadNewestViewModel
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.ui_core.ui.dialog.DialogManagerItem
import jp.quatenex.linemanga.android.ui_core.util.InAppReviewUtilImpl
import jp.quatenex.linemanga.android.utils.BookPurchaseEventHandler

import app.dradedex.DradeDexAdAction

// Several unrelated callbacks share this class; `kind` selects which one an instance serves.
class CallbackAdapter2(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) : os.a_2, os.b, he.i.a_2, SynchronizationGuard.CriticalSection<Any?>, CompleteCallback<Any?>, Continuation<Any?, Any?>, OnCompleteListener<ReviewInfo>, com.elvovia.ad.internal.context.e, UnreadNewestViewModel.FetchNotificationUnreadNewestListener, DialogManagerItem.OnDialogPreparedListener, LineNativeAdsManager.OnAdvertiseLoadListener {

    /**
     * loadResult needs the loader in target and the action in payload, so the other arguments are
     * not stored.
     */
    internal constructor(loader: DradeDexLapLoader, tag: String, label: String, action: DradeDexAdAction) : this(12, loader, action)

    /**
     * For onComplete(Task<ReviewInfo>), the activity becomes target and the review manager becomes
     * payload.
     */
    constructor(impl: InAppReviewUtilImpl, activity: Activity, reviewManager: ReviewManager) : this(8, activity, reviewManager)

    override fun a(rendererIndex: Int, trackGroup: d90?, formatSupport: IntArray?): MutableList<he.c_2> {
        // Kind 2 passes the payload to he.a as a String. Every other kind passes it as an
        // IntArray.
        when (this.kind) {
            2 -> return he.a(this.target as he.d, this.payload as String?, rendererIndex, trackGroup, formatSupport)
            else -> return he.a(this.target as he.d, this.payload as IntArray?, rendererIndex, trackGroup, formatSupport)
        }
    }

    override fun onNewestUnread(forceUpdate: Boolean, newest: NotificationListResponse.Notification) {
        val fragment = this.target as SearchHomeFragment
        // The update runs only while the fragment is attached to an activity, so a late callback
        // does nothing.
        if (fragment.activity != null && fragment.isAdded) {
            val model: SearchHeaderViewModel = fragment.headerViewModel
            val hasUnread = fragment.unreadNewestViewModel.hasUnread()
            val stateFlow = model.mutableState
            // Retry until the state update is applied atomically.
            while (true) {
                val value = stateFlow.value
                if (stateFlow.compareAndSet(value,
                        value.copy(isShowMyMenuButtonBadge = hasUnread))) {
                    break
                }
            }
            val notification = this.payload as NotificationListResponse.Notification?
            val changed = if (notification != null && notification.key == newest.key) 0 else 1
            if (forceUpdate || changed != 0) {
                fragment.updateNotification(newest)
            }
        }
    }

    fun onPurchaseClicked() {
        (this.target as BookPurchaseEventHandler).showCommonDialog(this.payload as CommonDialog)
    }

    override fun execute(): Any? {
        // The uploader keeps its stores private; they are read by field name.
        fun field(name: String): Any? =
            Uploader::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this.target)
        // Kind 4 marks the payload events as sent successfully. Any other kind records the map as
        // dropped-event counts. Both paths return null.
        when (this.kind) {
            4 -> {
                (field("eventStore") as EventStore).recordSuccess(this.payload as Iterable<PersistedEvent>)
                return null
            }
            else -> {
                val healthStore = field("clientHealthMetricsStore") as ClientHealthMetricsStore
                for (entry in (this.payload as HashMap<*, *>).entries) {
                    // Each entry is recorded as dropped events, with the count taken from the
                    // value; for example {"x" -> 3} becomes recordLogEventDropped(3L, INVALID_PAYLOD, "x"). A value
                    // that is not an Int throws ClassCastException.
                    val count = (entry.value as Int).toLong()
                    val reason = LogEventDropped.Reason.INVALID_PAYLOD
                    val key = entry.key as String?
                    healthStore.recordLogEventDropped(count, reason, key)
                }
                return null
            }
        }
    }

    override fun invoke(event: Any?) {
        val ov1 = this.payload as ov?
        val l4 = event as l4_2?
        bd.a(this.target as l4_2.b?, ov1, l4)
    }

    override fun loadResult(resultCode: ResultCode, list: MutableList<LineAdvertiseContent>?) {
        val loader = this.target as DradeDexLapLoader
        // The loading flag is cleared before anything else, so it resets for every result code and
        // for an empty or null list. The result code itself is not inspected.
        loader.isLoading = false
        if (CollectionUtils.isNotEmpty(list) && list != null) {
            // Only the first content of a non-empty list is used.
            val content = list.firstOrNull()
            if (content != null) {
                // The loader's time and content are set before the action runs, so the action sees
                // the loader already updated.
                loader.loadedTime = System.currentTimeMillis()
                loader.content = content
                (this.payload as DradeDexAdAction).invoke(content)
            }
        }
    }

    override fun onComplete(task: Task<ReviewInfo>) {
        // A successful task with a null result does nothing, so no review flow is started and
        // nothing is logged.
        if (task.isSuccessful) {
            val result = task.result
            if (result != null) {
                val reviewManager = this.payload as ReviewManager
                val activity = this.target as Activity
                reviewManager.launchReviewFlow(activity, result)
            }
        } else {
            val exception = task.exception
            val reviewException = if (exception is ReviewException) exception else null
            var errorCode: Int? = null
            if (reviewException != null) {
                errorCode = reviewException.errorCode
            }
            val level = NeloUtil.NeloDebugLevel.INFO
            // The error code falls back to 100 when the failure is not a ReviewException. A
            // failure of another exception type is therefore logged as code 100.
            val code = errorCode ?: 100
            // With no exception attached, the message part is empty.
            val message = task.exception?.toString() ?: ""
            NeloUtil.sendLog(level, "InAppReviewUtils::requestInAppReview()",
                "reviewErrorCode: " + code + ", + exception: " + message)
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val map = this.payload as HashMap<*, *>?
        return (this.target as ConfigFetchHandler).b(task, 0L, map)
    }

    override fun a(context: com.elvovia.ad.internal.context.l) {
        (this.target as AdLoader).a(this.payload as com.elvovia.ad.h_2?, context)
    }

    override fun a(event: Any?, info: zj?) {
        val f = this.payload as f00?
        val l4 = event as l4_2?
        (this.target as bd).a(f, l4, info)
    }

    override fun onComplete(deferred: Deferred<Any?>) {
        // The target must be the caller's callback and the payload the caller itself, because both
        // are handed back on success and on failure.
        val callback = this.target as Caller.Callback<Any?>
        val caller = this.payload as BaseCaller<Any?>
        // An exception thrown by onResponse is also caught here, so onRequestFailure can run
        // after onResponse for the same result.
        try {
            // Any exception from reading the result, the null check or the cast goes to
            // onRequestFailure instead of onResponse.
            val result = deferred.result
            Validate.checkNotNull(result)
            callback.onResponse(caller, result as Response<Any?>)
        } catch (e: Exception) {
            // A RuntimeExecutionException is unwrapped to its cause before it reaches the callback.
            callback.onRequestFailure(caller, ExceptionUtils.unwrap(e, RuntimeExecutionException::class.java))
        }
    }
}
