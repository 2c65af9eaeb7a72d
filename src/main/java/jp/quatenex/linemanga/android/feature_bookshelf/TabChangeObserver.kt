package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.feature_bookshelf.event.BookshelfTabChangeEvent

/**
 * Suspends until tabChangeFlow completes or the calling coroutine is cancelled.
 */
suspend fun PurchasedBookshelfViewModel.observeTabChanges() {
    BookshelfTabChangeEvent.tabChangeFlow.collect(tabChangeCollector(this))
}
