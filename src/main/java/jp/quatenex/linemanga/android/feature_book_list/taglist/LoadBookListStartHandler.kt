/*
 * Sets the book-list loading flag; other state fields stay unchanged.
 */
package jp.quatenex.linemanga.android.feature_book_list.taglist

import kotlinx.coroutines.flow.update

internal fun TagListViewModel.setLoadingStarted() {
    _uiState.update {
        it.copy(isLoadingBookList = true)
    }
}
