/*
 * Entry point of the event buffer: addTrackEventTask queues tasks into trackEventTasks, which
 * holds at most 1000, and a single thread started by the companion initializer runs
 * EventBufferConsumer to drain it. totalBytes is shared with that consumer: it is raised here for
 * each accepted NeloNormalLogRunnable and lowered, or reset to 0, when the consumer takes one.
 */
package com.naver.nelo.sdk.android.buffer

import com.naver.nelo.sdk.android.logger.InternalLogger
import com.naver.nelo.sdk.android.logger.Logger
import com.naver.nelo.sdk.android.utils.RuntimeUtils
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 이벤트 버퍼를 관리
 */
class EventBufferManager {

    companion object {
        @JvmField
        var totalBytes: Long = 0

        @JvmField
        val instance = EventBufferManager()

        @JvmField
        val trackEventTasks: LinkedBlockingQueue<Runnable> =
            LinkedBlockingQueue(1000)

        @JvmField
        val consumerExecutor: ThreadPoolExecutor = ThreadPoolExecutor(
            1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue(), ThreadFactoryWithName(
                "Nelo.BufferQueueThread"
            )
        )

        // 버퍼 소비 스레드 시작
        init {
            consumerExecutor.execute(EventBufferConsumer.consumer)
        }

        @JvmStatic
        fun addTrackEventTask(trackEventTask: Runnable) {
            try {
                // Refuses without queueing once the estimated total reaches 10485760 bytes; as in
                // the pool's queue, one task can still push it past the cap.
                if (totalBytes >= 10485760L) {
                    RuntimeUtils.logger.warn("mTrackEventTasks meets total max mem $totalBytes >= 10485760")
                    return
                }
                // offer does not block: when 1000 tasks are waiting it returns false, the task is
                // dropped and only a warning is logged.
                val effect: Boolean = trackEventTasks.offer(trackEventTask)
                if (!effect) {
                    val logger: InternalLogger = RuntimeUtils.logger
                    val defMessage = "addTrackEventTask: The queue is full, size is %s, add failed"
                    val params = arrayOf(trackEventTasks.size)
                    logger.warn(String.format(defMessage, *params))
                } else if (trackEventTask is NeloNormalLogRunnable) {
                    //메모리 추가
                    totalBytes += trackEventTask.estimateSize()
                }
            } catch (t: Exception) {
                RuntimeUtils.logger.warn("addTrackEventTask error", t)
            }
        }
    }

}
