/*
 * Starts ZeroPass observation for a read-history view model.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.feature_bookshelf.event.ZeroPassUpdateEvent

/**
 * ZeroPassUpdateEvent.zeroPassUpdateFlow を監視し、
 * 受け取った ZeroPass を ZeroPassCollector に渡す。
 */
internal class ZeroPassObserver(private val viewModel: ReadHistoryViewModel) {

    suspend fun observe() {
        // A new collector is made on each call, and collect returns only when the flow completes
        // or the coroutine is cancelled.
        ZeroPassUpdateEvent.zeroPassUpdateFlow.collect(
            ZeroPassCollector(viewModel)
        )
    }
}
