/*
 * Forwards the given bookshelf tab into BookshelfOnScrollTopEvent's scroll-to-top flow, so
 * collectors of that flow receive this tab.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.onShouldScrollToTopCollector(it: BookshelfTab) {
jp.quatenex.linemanga.android.feature_bookshelf.event.BookshelfOnScrollTopEvent.scrollTopFlow.emit(it)
}
