/*
 * Delays a callback until calls stop arriving: each run or runOnUI cancels the pending job and
 * starts a new delayed one on the owned scope. cancel drops just the pending job, while
 * cancelScope ends the scope for good, after which both run methods do nothing.
 */
package jp.quatenex.linemanga.android.ui_core.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class Debouncer(
    private val delayMillis: Long,
    dispatcher: ExecutorCoroutineDispatcher
) {

    private var scope: CoroutineScope? = CoroutineScope(dispatcher)
    private var job: Job? = null

    fun cancelScope() {
        runCatching {
            scope?.cancel()
            scope = null
        }.onFailure { Timber.e(it) }
    }

    fun run(callback: () -> Unit) {
        job?.run {
            if (isActive) cancel()
            job = null
        }

        scope?.run {
            if (isActive) {
                // With a 300 ms delay, calls at 0 and 200 ms leave one callback at 500 ms.
                job = launch {
                    delay(delayMillis)
                    callback.invoke()
                }
            }
        }
    }

    fun runOnUI(callback: () -> Unit) {
        job?.run {
            if (isActive) cancel()
            job = null
        }

        scope?.run {
            if (isActive) {
                job = launch {
                    delay(delayMillis)

                    // Only the callback moves to the main thread; the delay itself waits on the
                    // given dispatcher.
                    withContext(Dispatchers.Main) {
                        callback.invoke()
                    }
                }
            }
        }
    }

    /** Drops the pending callback, if any; the debouncer stays usable. */
    fun cancel() {
        job?.cancel()
        job = null
    }
}
