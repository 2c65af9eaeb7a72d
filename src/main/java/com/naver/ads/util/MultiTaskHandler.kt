/*
 * Counts down tasks atomically and reports at most one outcome: onAllTasksCompleted when the count
 * hits exactly zero, or onCompletedByError when a failure arrives first, which sets the count to
 * -1.
 */
package com.naver.ads.util

import java.util.concurrent.atomic.AtomicInteger

internal abstract class MultiTaskHandler(numOfTasks: Int) {

    val tasksLeft = AtomicInteger(numOfTasks)

    val completed: Boolean
        get() = tasksLeft.get() <= 0

    abstract fun onAllTasksCompleted()

    abstract fun onCompletedByError(errorMessage: String)

    fun taskCompleted() {
        if (tasksLeft.decrementAndGet() == 0) {
            onAllTasksCompleted()
        }
    }

    fun taskFailed(errorMessage: String) {
        val tasks = tasksLeft.getAndSet(-1)
        if (tasks > 0) {
            onCompletedByError(errorMessage)
        }
    }
}
