package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.feature_bookshelf.event.BookshelfTabChangeEvent

/**
 * BookshelfTabChangeEvent.tabChangeFlow を監視し、
 * タブ切り替えを TabChangeCollector に渡す。
 */
internal class TabChangeObserver(private val viewModel: ReadHistoryViewModel) {

    /**
     * Suspends until the flow completes. Each call creates a new TabChangeCollector.
     */
    suspend fun observe() {
        BookshelfTabChangeEvent.tabChangeFlow.collect(
            TabChangeCollector(viewModel)
        )
    }
}
