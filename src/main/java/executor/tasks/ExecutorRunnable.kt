/*
 * When run, hands the delegate task to the scheduled executor through its
 * DelegatingFixedThreadExecutor type; each kind does the same, and a null delegate throws
 * NullPointerException at the !! assertion.
 */
package executor.tasks

import java.util.concurrent.RunnableFuture
import jp.quatenex.linemanga.android.executors.DelegatingFixedThreadExecutor
import jp.quatenex.linemanga.android.executors.DelegatingFixedThreadScheduledExecutor

class ExecutorRunnable(
    val executor: DelegatingFixedThreadScheduledExecutor,
    val delegate: RunnableFuture<*>?,
    val kind: Int
) : Runnable {
    override fun run() {
        val target: DelegatingFixedThreadExecutor<*> = executor
        when (kind) {
            0 -> {
                target.execute(delegate!!)
            }
            else -> {
                target.execute(delegate!!)
            }
        }
    }
}
