/*
 * Fetches store details for a book id. Shelf books with a unique ID get a detail event. All others
 * log a referrer by periodic type and emit their product ID.
 */
package jp.quatenex.linemanga.android

import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.tracking.AnalyticsAdditionalInfoUtil
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

suspend fun moveToStoreBookDetail(bookId: String, viewModel: LineMangaMainViewModel) {
    // An empty id emits an error event and returns without fetching.
    if (bookId.isEmpty()) {
        viewModel.errorEventsMutable.emit(IllegalArgumentException("bookId is null or empty"))
        return
    }

    // The popup flag covers the fetch and is cleared on success or failure. The catch handles only
    // errors from the operators above it.
    viewModel.bookDetailRepository.getBookDetail(bookId)
        .onStart {
            viewModel.viewerClosePopupVisible.emit(true)
        }.onCompletion {
            viewModel.viewerClosePopupVisible.emit(false)
        }.catch {
            viewModel.errorEventsMutable.emit(it)
        }.collect { (bookDetail, isExistInShelf) ->
            val bookDetailData = bookDetail ?: return@collect
            if (isExistInShelf && !bookDetailData.book_unique_id.isNullOrBlank()) {
                viewModel.moveToBookDetailEventsMutable.emit(
                    LineMangaMainViewModel.MoveToBookDetailEvent(
                        bookDetailData,
                        TabType.STORE
                    )
                )
            } else {
                // The referrer label depends on whether the book is periodic.
                AnalyticsAdditionalInfoUtil.trackSchemeReferrer(
                    if (bookDetailData.is_periodic) {
                        "description_periodic"
                    } else {
                        "description_common"
                    }
                )
                viewModel.stringEventsMutable.emit(bookDetailData.productId)
            }
        }
}
