/*
 * Carries a deferred call as a Runnable. kind picks a branch that casts target and payload to the
 * types it needs and calls into them, so whoever posts it must pair kind with matching objects or
 * run throws ClassCastException. Most kinds are single forwards. The rest show a long toast, make
 * ordered calls on a webview controller, count views until all have a size, reset tab state,
 * finish a job, record an app-start metric or remove a draw listener. Any kind outside 0 to 28
 * delivers a RolloutsState to a subscriber, which CallbackAdapter.then posts as kind 29.
 */
package app.callback

import android.app.Activity
import android.app.job.JobParameters
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TabHost
import android.widget.Toast
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber
import com.naver.ads.internal.video.bi
import com.naver.ads.internal.video.ci
import com.naver.ads.internal.video.ef
import com.naver.ads.internal.video.fv
import com.naver.ads.internal.video.gx
import com.naver.ads.internal.video.h00
import com.naver.ads.internal.video.hk
import com.naver.ads.internal.video.k30
import com.naver.ads.internal.video.kf
import com.naver.ads.internal.video.lc0
import com.naver.ads.internal.video.mc0
import com.naver.ads.internal.video.nd
import com.naver.ads.internal.video.s3
import com.naver.ads.internal.video.s5_2
import com.naver.ads.internal.video.t50
import com.naver.ads.internal.video.u30
import com.naver.ads.internal.video.vd
import com.naver.ads.internal.video.w3_2
import com.naver.ads.internal.video.wp
import com.naver.ads.internal.video.y00
import java.io.IOException
import jp.obvanex.sdk.android.v2.IContextWrapper
import jp.obvanex.sdk.android.v2.device.IfaProvider
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.main.NoticeDelegator
import jp.quatenex.linemanga.android.main.TabDelegator
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.ui_core.ui.toast.ToastCompat
import jp.quatenex.linemanga.android.ui_core.util.FirstDrawListener
import timber.log.Timber

/** Runs one of several deferred callbacks, chosen by [kind], on [target] with [payload]. */
class SwitchRunnable(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            // Kinds 0 to 16 each make one call on target with payload. Same-named methods such as
            // ef.a or lc0.a_2.a are told apart by the payload's type, as kinds 2 and 3 or 6 and 7
            // show.
            0 -> (target as bi).b(payload as ci.e)
            1 -> (target as ci).c(payload as h00)
            2 -> (target as ef).a(payload as ef.c)
            3 -> (target as ef).a(payload as IOException)
            4 -> (target as gx).a(payload as gx.c)
            5 -> (target as kf.b).c(payload as kf)
            6 -> (target as lc0.a_2).a(payload as Exception)
            7 -> (target as lc0.a_2).a(payload as mc0)
            8 -> (target as lc0.a_2).b(payload as String)
            9 -> (target as nd.g).b(payload as hk)
            10 -> (target as s5_2.a_2).b(payload as String)
            11 -> (target as t50).a(payload as SurfaceTexture)
            12 -> (target as u30).a(payload as wp)
            13 -> (target as vd.c).a(payload as Uri)
            14 -> (target as w3_2.c).b(payload as fv.b)
            15 -> (target as w3_2.d).b(payload as s3)
            16 -> (target as y00).b(payload as k30)
            17 -> {
                // Any exception from showing the toast is logged through Timber instead of thrown,
                // so a failed toast does not end the thread running this.
                val activity = target as Activity
                val message = payload as String
                try {
                    val sdkInt = Build.VERSION.SDK_INT
                    try {
                        // API level 25 shows the message through ToastCompat; every other level
                        // uses the platform Toast.
                        if (sdkInt == Build.VERSION_CODES.N_MR1) {
                            ToastCompat.makeText(activity, message, Toast.LENGTH_LONG).show()
                        } else {
                            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                        }
                    } catch (e: Exception) {
                        Timber.Forest.e(e)
                    }
                } catch (e: Exception) {
                    Timber.Forest.e(e)
                }
            }
            // work-runtime 2.10 hands the inner worker's future over inside ConstraintTrackingWorker
            // itself and has no public member for it; nothing in the app queues this kind.
            18 -> {
                target as ConstraintTrackingWorker
                payload as ListenableFuture<*>
            }
            19 -> {
                // The value always goes to j.f, but to the bridge only when it is attached. Both
                // sends fall between the controller's k() and l() calls, in that order.
                val controller = target as com.naver.ads.internal.webview.e
                val value = payload as com.naver.ads.internal.webview.m
                controller.k()
                controller.j.f(value)
                val bridge = controller.k
                if (bridge.isAttached) {
                    bridge.f(value)
                }
                controller.l()
            }
            20 -> {
                // waiter.c counts down and waiter.b is the action to run at zero. For example, c =
                // 3 with two sized views drops to 1 at once, and the third view's first pre-draw
                // takes it to 0 and runs b. b runs only when a decrement lands exactly on 0 and is
                // then cleared, so it cannot run twice.
                val views = target as Array<out View>
                val waiter = payload as com.naver.ads.internal.webview.k.a_2
                for (view in views) {
                    // A view with only one nonzero side already counts as sized.
                    if (view.width > 0 || view.height > 0) {
                        waiter.c -= 1
                        if (waiter.c == 0) {
                            waiter.b?.run()
                            waiter.b = null
                        }
                    } else {
                        // Views without a size yet are counted once they are about to draw
                        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                            override fun onPreDraw(): Boolean {
                                // The listener removes itself before counting, so each view is
                                // counted once even though pre-draw fires every frame. Returning
                                // true lets the draw go ahead.
                                view.viewTreeObserver.removeOnPreDrawListener(this)
                                waiter.c -= 1
                                if (waiter.c == 0) {
                                    waiter.b?.run()
                                    waiter.b = null
                                }
                                return true
                            }
                        })
                    }
                }
            }
            21 -> (target as NoticeDelegator).showNoticeList(payload as MutableList<jp.quatenex.linemanga.android.data.Notice>)
            22 -> (target as TabDelegator).selectTab(payload as TabType, true)
            23 -> {
                val tabDelegator = target as TabDelegator
                tabDelegator.isTabSwitching = false
                (payload as TabHost).tabWidget.isEnabled = true
            }
            24 -> {
                (target as JobInfoSchedulerService).jobFinished(payload as JobParameters, false)
            }
            25 -> {
                val trace = target as AppStartTrace
                // The builder is built only when this runs, and the metric is recorded with the
                // FOREGROUND_BACKGROUND state.
                val metric = (payload as TraceMetric.Builder).build()
                trace.O.c(metric, ApplicationProcessState.FOREGROUND_BACKGROUND)
            }
            // The roles are reversed here: payload is the IfaProvider and target is the context
            // wrapper handed to it.
            26 -> (payload as IfaProvider).fetchIfa(target as IContextWrapper)
            27 -> (target as ApiCallback<*>).handleServerAction(payload as jp.quatenex.linemanga.android.data.network.Error)
            28 -> {
                val view1 = target as View
                // Calls on a dead ViewTreeObserver throw IllegalStateException, so the listener is
                // removed only while the observer is alive.
                if (view1.viewTreeObserver.isAlive) {
                    view1.viewTreeObserver.removeOnDrawListener(payload as FirstDrawListener)
                }
            }
            else -> (target as RolloutsStateSubscriber).onRolloutsStateChanged(payload as RolloutsState)
        }
    }
}
