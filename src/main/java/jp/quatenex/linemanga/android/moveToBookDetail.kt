/*
 * Opens a book's detail screen. A book that already has a unique ID gets a detail event at once.
 * Any other book is fetched first, and the fetched detail decides between a detail event and a
 * product ID event.
 */
package jp.quatenex.linemanga.android

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.tracking.AnalyticsAdditionalInfoUtil
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

suspend fun moveToBookDetail(book: Book, viewModel: LineMangaMainViewModel) {
    val uniqueId = book.book_unique_id
    // A null or empty unique ID means the book must first be fetched by its id.
    if (!uniqueId.isNullOrEmpty()) {
        viewModel.moveToBookDetailEventsMutable.emit(LineMangaMainViewModel.MoveToBookDetailEvent(book, TabType.STORE))
    } else {
        // The popup flag is set before the fetch and cleared when the flow ends, even on error.
        // Upstream errors become error events.
        viewModel.bookDetailRepository.getBookDetail(book.id)
            .onStart { viewModel.viewerClosePopupVisible.emit(true) }
            .onCompletion { viewModel.viewerClosePopupVisible.emit(false) }
            .catch {
                viewModel.errorEventsMutable.emit(it)
            }.collect { (bookDetail, isExistInShelf) ->
                bookDetail ?: return@collect
                // Only a book in the shelf with a non-blank unique ID opens the detail screen. Any
                // other book logs a referrer and emits its product ID.
                if (isExistInShelf && !bookDetail.book_unique_id.isNullOrBlank()) {
                    viewModel.moveToBookDetailEventsMutable.emit(LineMangaMainViewModel.MoveToBookDetailEvent(bookDetail, TabType.STORE))
                } else {
                    AnalyticsAdditionalInfoUtil.trackSchemeReferrer(if (bookDetail.is_periodic) "description_periodic" else "description_common")
                    viewModel.stringEventsMutable.emit(bookDetail.productId)
                }
            }
    }

}
