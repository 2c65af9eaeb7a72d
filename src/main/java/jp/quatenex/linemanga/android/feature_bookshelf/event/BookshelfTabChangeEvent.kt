/*
 * Process-wide shared flow of bookshelf tabs; with default settings, a value emitted while nobody
 * collects is lost, not replayed.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.event

import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import kotlinx.coroutines.flow.MutableSharedFlow

object BookshelfTabChangeEvent {
    val tabChangeFlow = MutableSharedFlow<BookshelfTab>()
}
