package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.feature_bookshelf.event.BookshelfTabChangeEvent

/**
 * Suspends until tabChangeFlow completes or the calling coroutine is cancelled.
 */
suspend fun PurchasedBookshelfViewModel.observeTabChanges() {
    BookshelfTabChangeEvent.tabChangeFlow.collect(PurchasedBookshelfTabCollector(this))
}

/**
 * BookshelfTabChangeEvent.tabChangeFlow を監視し、
 * タブ切り替えを ReadHistoryTabChangeCollector に渡す。
 */
internal class TabChangeObserver(private val viewModel: ReadHistoryViewModel) {

    /**
     * Suspends until the flow completes. Each call creates a new ReadHistoryTabChangeCollector.
     */
    suspend fun observe() {
        BookshelfTabChangeEvent.tabChangeFlow.collect(
            ReadHistoryTabChangeCollector(viewModel)
        )
    }
}
