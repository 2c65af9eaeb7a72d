/*
 * Executes a queued callback against a target and an optional argument captured when the runnable
 * was built. Most kinds forward one call to a listener, future or UI object. A few hold real
 * logic: re-attaching a view observer, choosing between downloading and opening a shelved book,
 * and showing a one-time coin-back popup. Kind 27 blocks on a bitmap request, then reposts itself
 * as kind 28 through runOnUiThread to blur the image.
 */
package app.dispatch

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Typeface
import android.view.View
import android.view.ViewTreeObserver

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.media3.common.util.NetworkTypeObserver
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker

import com.amoad.amoadmaxadapter.AMoAdMediationAdapter
import com.bumptech.glide.request.RequestFutureTarget
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.naver.ads.deferred.CallableDeferredNode
import com.naver.ads.internal.j0

import jp.welvimex.android.chogazo.core.LoadExecutor
import jp.welvimex.android.ramen.Size
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.MainDeepLinkController
import jp.quatenex.linemanga.android.OriginalPeriodicViewActivity
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.feature_original.periodic.DraveRioFragment
import jp.quatenex.linemanga.android.fragment.IndiesProductDetailFragment
import jp.quatenex.linemanga.android.reward.RewardCoinPeriodicCoinBackLatePopupWindow
import jp.quatenex.linemanga.android.reward.RewardCoinPeriodicCoinBackPopupWindow
import jp.quatenex.linemanga.android.utils.BookDownloadStarter
import jp.wasabeef.blurry.Blurry

import timber.log.Timber

import java.util.concurrent.ExecutionException

// Runs one of several captured callbacks, selected by [kind].
class DispatchRunnable(
    val kind: Int,
    val target: Any,
    val argument: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as CallableDeferredNode).b(argument as Exception)
            // The argument is passed through uncast, so it may be null here.
            1 -> (target as CallableDeferredNode).c(argument)
            // These kinds ran private lambdas of androidx libraries; the library versions used here
            // run that work inside the library and offer no public member for it. Nothing in the
            // app queues these kinds.
            2, 3, 5, 6, 11, 12, 13, 14, 15, 16, 17, 19 -> Unit
            4 -> (target as ResourcesCompat.FontCallback).onFontRetrieved(argument as Typeface)
            // Roles are reversed from the neighbouring kinds: the listener is the argument and the
            // observer is the target. The network type is read when run() executes, not when the
            // runnable was queued.
            7 -> (argument as NetworkTypeObserver.Listener).onNetworkTypeChanged((target as NetworkTypeObserver).networkType)
            8 -> {
                // A cancelled result also cancels the future it was waiting on.
                if ((target as SettableFuture<*>).isCancelled) {
                    (argument as ListenableFuture<*>).cancel(false)
                }
            }
            9 -> (target as AudioRendererEventListener.EventDispatcher).decoderReleased(argument as String)
            10 -> (target as AudioSink.Listener).onAudioTrackReleased(argument as AudioSink.AudioTrackConfig)
            18 -> {
                val tracker = argument as ConstraintTracker<Any?>
                for (listener in target as List<ConstraintListener<Any?>>) {
                    // The tracker's state is read again for each listener, so each call gets the
                    // value current at that moment.
                    listener.onConstraintChanged(tracker.state)
                }
            }
            20 -> {
                val viewObserver = target as j0
                val currentObserverEntry = argument as Function2<*, *, *>
                // Everything below runs under the lock on viewObserver.b. The f flag is cleared
                // whether or not the h == 3 branch runs.
                synchronized(viewObserver.b) {
                    viewObserver.f = false
                    if (viewObserver.h == 3) {
                        // Re-attach to the tracked view if it is still alive, otherwise detach from its tree observer
                        val view = viewObserver.c.get() as View?
                        if (view != null) {
                            // The entry built by j0.c from the current entry, the view and the
                            // observer is passed to j before the i and e checks run.
                            viewObserver.j(j0.c(currentObserverEntry, view, viewObserver))
                            // The i flag takes precedence: l(true) runs only when i is false and e
                            // has entries, and neither runs when both checks fail.
                            if (viewObserver.i) {
                                viewObserver.k(true)
                            } else if (!viewObserver.e.isEmpty()) {
                                viewObserver.l(true)
                            }
                        } else {
                            // With the view gone, the pre-draw listener m is removed only from a
                            // tree observer that still exists and is alive. The weak reference is
                            // cleared in either case.
                            val treeObserver = viewObserver.d_3.get() as ViewTreeObserver?
                            if (treeObserver != null && treeObserver.isAlive) {
                                treeObserver.removeOnPreDrawListener(viewObserver.m)
                            }
                            viewObserver.d_3.clear()
                        }
                    }
                }
            }
            21 -> {
                val request = target as LoadExecutor.LoadRequest<*>
                // While cancelled is set, the size callback is skipped.
                if (!request.cancelled) {
                    request.callback.onSizeLoaded(argument as Size)
                }
            }
            22 -> {
                val data = target as BookShelfData
                val activity = argument as LineMangaMainActivity
                // Downloads only when the book is not yet downloaded, download is not disabled,
                // and either download mode or old bookshelf mode is on. For example, an
                // undownloaded book with download mode off but old bookshelf mode on still
                // downloads.
                if (!data.isDownloaded() && (data.isDownloadMode() || PrefUtils.getInstance(activity).isOldBookShelfMode()) && !data.isDownloadDisabled()) {
                    // toBook is called twice, so prepareBookDownload and startDownload each
                    // receive their own Book built from the same data.
                    activity.prepareBookDownload(BookShelfData.toBook(data))
                    val book = BookShelfData.toBook(data)
                    BookDownloadStarter.startDownload(activity, book)
                } else {
                    // Switch to the bookshelf tab and open the book once the switch has settled
                    val book = BookShelfData.toBook(data)
                    activity.dismissOverlays()
                    activity.tabDelegator.selectTab(TabType.BOOKSHELF, true)
                    activity.handler.postDelayed({ activity.openBook(book, true) }, 300L)
                }
            }
            23 -> (target as DraveRioFragment).selectTab(argument as DraveRioTabType)
            24 -> (target as MainDeepLinkController).activity.showFragment(argument as Fragment)
            25 -> {
                // The periodic viewer here pages through its own adapter and keeps no separate
                // list position to move, so nothing is set.
                target as OriginalPeriodicViewActivity
                // The casts still throw ClassCastException if target or argument has the wrong
                // type.
                argument as Book
            }
            26 -> {
                val activity = target as OriginalPeriodicViewActivity
                val date = activity.coinbackDate
                val amount = activity.coinbackAmount
                // The popup appears only for a positive pending amount, and both fields are reset
                // afterwards, so it shows once per pending amount. For example, amount 50 with no
                // date shows the regular popup, then the amount becomes 0 and a second run does
                // nothing.
                if (amount > 0) {
                    val view = argument as View
                    if (date == null) {
                        // A null date selects the regular popup; any date selects the late
                        // variant, which also receives the date.
                        RewardCoinPeriodicCoinBackPopupWindow.show(activity, view, amount)
                    } else {
                        RewardCoinPeriodicCoinBackLatePopupWindow.show(activity, view, amount, date)
                    }
                    activity.coinbackAmount = 0
                    activity.coinbackDate = null
                }
            }
            27 -> {
                val futureTarget = argument as RequestFutureTarget<*>
                val fragment = target as IndiesProductDetailFragment
                try {
                    // get() blocks until the Glide request finishes or fails. The blur is posted
                    // only when the fragment still has a blurImage view and the load produced a
                    // bitmap.
                    val bitmap = futureTarget.get() as Bitmap?
                    if (fragment.blurImage != null && bitmap != null) {
                        val activity = fragment.activity
                        if (activity != null) {
                            // The blur and resize move to kind 28 on the UI thread, which checks
                            // the activity again before touching the view.
                            activity.runOnUiThread(DispatchRunnable(28, fragment, bitmap))
                        }
                    }
                } catch (e: ExecutionException) {
                    Timber.e(e)
                } catch (e: InterruptedException) {
                    Timber.e(e)
                } finally {
                    // The future is cancelled on every path, success included.
                    futureTarget.cancel(true)
                }
            }
            28 -> {
                val fragment = target as IndiesProductDetailFragment
                val activity = fragment.activity
                if (activity != null) {
                    val bitmap = argument as Bitmap
                    Blurry.Composer(activity).from(bitmap).into(fragment.blurImage)
                    // Keep the blurred header at the bitmap's aspect ratio
                    val layoutParams = fragment.blurImage!!.layoutParams
                    val width = fragment.blurImage!!.layoutParams.width
                    // Integer arithmetic: a 400x300 bitmap in a view 800 wide gives 300 * 800 /
                    // 400 = 600. Multiplying before dividing limits truncation.
                    layoutParams.height = bitmap.height * width / bitmap.width
                }
            }
            else -> AMoAdMediationAdapter.b(target as AMoAdMediationAdapter, argument as Activity)
        }
    }
}
