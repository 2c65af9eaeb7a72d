/*
 * Appends a GoToBookViewer event for the book to the UI state, unless old bookshelf mode is on.
 */
package jp.quatenex.linemanga.android.feature_book_list.taglist

import jp.quatenex.linemanga.android.data.Book
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun TagListViewModel.addToBookshelfAndOpenViewer(book: Book) {
    if (prefUtils.isOldBookShelfMode()) return
    // Reads only the first emitted value; when it is null, no event is queued.
    val bookShelfItem =
        bookshelfRepository.getBookShelfItemFlow(book.book_unique_id).first() ?: return
    _uiState.update { state ->
        state.copy(
            events = state.events +
                TagListViewModel.TagListEvent.GoToBookViewer(book)
        )
    }
}
