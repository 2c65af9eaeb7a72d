/*
 * Wraps a target object and an integer kind so one Runnable class can carry many queued actions.
 * run() picks the action by kind and casts the target to the type that action needs. If a kind is
 * paired with the wrong target type, the ClassCastException appears only when run() executes, not
 * when the runnable is built.
 */
package app.dispatch

import androidx.activity.ComponentActivity
import androidx.activity.FullyDrawnReporter
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ProcessLifecycleOwner

import com.appsflyer.AFLogger
import com.appsflyer.internal.AFc1dSDK
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.naver.ads.deferred.CallableDeferredNode

import app.callback.CallbackAdapter

import java.util.concurrent.FutureTask

class ActionRunnable(
    val target: Any,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            // Cancels with interruption allowed, so a thread already running the task is
            // interrupted.
            0 -> ((target as CallableDeferredNode).P.value as FutureTask<*>).cancel(true)
            7 -> AFc1dSDK.b(target as AFc1dSDK)
            2 -> FullyDrawnReporter.a(target as FullyDrawnReporter)
            3 -> AndroidContentCaptureManager.a(target as AndroidContentCaptureManager)
            4 -> Fragment.k0(target as Fragment)
            5 -> ProcessLifecycleOwner.a(target as ProcessLifecycleOwner)
            6 -> AFLogger.c(target as Function1<String, Unit>)
            1 -> (target as ComponentActivity).invalidateMenu()
            else -> {
                val initializer = target as WorkInitializer
                initializer.d.a(CallbackAdapter(initializer, 22))
            }
        }
    }
}
