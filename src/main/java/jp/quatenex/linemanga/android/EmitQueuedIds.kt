/*
 * Takes count ids from the head of the processing queue, in order, and emits each one into the
 * page flow.
 */
package jp.quatenex.linemanga.android

import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.concurrent.ConcurrentLinkedQueue

private suspend fun emitQueuedIds(
    count: Int,
    pageSharedFlow: MutableSharedFlow<Int>,
    storedMigratedBookDataIdProcessingQueue: ConcurrentLinkedQueue<Int>
) {
    for (i in 0 until count) {
        // remove() throws NoSuchElementException if the queue holds fewer than count ids.
        val id = storedMigratedBookDataIdProcessingQueue.remove()
        pageSharedFlow.emit(id)
    }
}
