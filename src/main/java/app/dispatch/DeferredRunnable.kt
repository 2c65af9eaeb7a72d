/*
 * Runs one of nine queued actions chosen by kind. Most of them settle or report a deferred held in
 * target, using a task object held in argument. Kinds 2, 4 and 5 hold the monitor of the task's c
 * field while calling out, so runnables that share that object never overlap there.
 */
package app.dispatch

import android.content.Context

import androidx.room.TransactionExecutor

import com.elvovia.ad.internal.cache.x
import com.elvovia.ad.internal.context.s
import com.google.firebase.perf.config.DeviceCacheManager
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber
import com.naver.ads.deferred.RuntimeExecutionException
import com.naver.ads.internal.deferred.b
import com.naver.ads.internal.deferred.c
import com.naver.ads.internal.deferred.e
import com.naver.ads.internal.deferred.f
import com.naver.ads.internal.deferred.h_2
import com.naver.ads.internal.deferred.i
import com.naver.ads.util.ExceptionUtils
import com.naver.ads.util.Validate

import java.util.concurrent.Callable

class DeferredRunnable(
    val kind: Int,
    val target: Any,
    val argument: Any?
) : Runnable {
    /**
     * Reorders its inputs: the deferred becomes target, the task becomes argument, and kind is
     * given last.
     */
    constructor(task: f<*>, deferred: e<*>, kind: Int) : this(kind, deferred, task)

    /**
     * Computes the callable's value and stores it in the deferred. The try also covers the
     * Validate.g check, so a failure raised there is reported to the deferred as well.
     */
    private fun runNaverDeferred() {
        val deferred = target as e<Any?>
        val callable = argument as Callable<*>

        try {
            val result = callable.call()
            Validate.g(deferred.l(result), "Cannot set the result.")
        } catch (e: Exception) {
            deferred.i(e)
        } catch (e: Throwable) {
            // Errors and other non-Exception throwables are wrapped first, so the deferred is
            // handed an Exception in both catch branches.
            deferred.i(RuntimeException(e))
        }
    }

    override fun run() {
        when (kind) {
            0 -> runNaverDeferred()
            1 -> TransactionExecutor.a(target as Runnable, argument as TransactionExecutor)
            2 -> {
                val task = argument as b<Any?>
                val deferred = target as e<Any?>
                synchronized(task.c) {
                    task.b.a(deferred)
                }
            }
            3 -> {
                val deferred = target as e<Any?>
                val task = argument as c<Any?>
                // When the source deferred's d flag is set, task.b is never consulted. Otherwise
                // the value of task.b.c for this deferred is stored into task.c.
                if (deferred.d) {
                    task.c.n()
                } else {
                    try {
                        Validate.g(task.c.l(task.b.c(deferred)), "Cannot set the result.")
                    } catch (exception: Exception) {
                        // Only Exceptions are caught here and reshaped through ExceptionUtils.a
                        // with RuntimeExecutionException. Other throwables escape run().
                        task.c.i(ExceptionUtils.a(exception, RuntimeExecutionException::class.java))
                    }
                }
            }
            4 -> {
                val task = argument as h_2<Any?>
                val deferred = target as e<Any?>
                synchronized(task.c) {
                    val callback = task.b
                    val exception = deferred.b()
                    Validate.e(exception, "Exception is null.")
                    callback.onFailure(exception!!)
                }
            }
            5 -> {
                val task = argument as i<Any?>
                val deferred = target as e<Any?>
                synchronized(task.c) {
                    val callback = task.b
                    val result = deferred.getResult()
                    Validate.e(result, "Result is null.")
                    callback.onSuccess(result)
                }
            }
            6 -> {
                val manager = target as DeviceCacheManager
                val context = argument as Context?
                if (manager.a == null && context != null) {
                    manager.a = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }
            7 -> (target as RolloutsStateSubscriber).onRolloutsStateChanged(argument as RolloutsState)
            else -> (target as s).b(argument as x)
        }
    }
}
