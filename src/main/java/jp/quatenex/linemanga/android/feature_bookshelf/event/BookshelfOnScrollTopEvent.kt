/*
 * Process-wide shared flow of bookshelf tabs; with default settings it has no replay, so only
 * current collectors receive each tab.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.event

import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import kotlinx.coroutines.flow.MutableSharedFlow

object BookshelfOnScrollTopEvent {
    val scrollTopFlow = MutableSharedFlow<BookshelfTab>()
}
