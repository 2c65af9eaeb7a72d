/*
 * Clears the book-list loading flag; other state fields stay unchanged.
 */
package jp.quatenex.linemanga.android.feature_book_list.taglist

import kotlinx.coroutines.flow.update

internal fun TagListViewModel.resetLoadingState() {
    _uiState.update {
        it.copy(isLoadingBookList = false)
    }
}
