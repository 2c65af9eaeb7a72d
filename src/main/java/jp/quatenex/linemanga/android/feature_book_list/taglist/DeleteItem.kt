/*
 * Drops list items whose book id matches itemId; items without a bookDTO are always kept.
 */
package jp.quatenex.linemanga.android.feature_book_list.taglist

import kotlinx.coroutines.flow.update

internal fun TagListViewModel.deleteItem(itemId: String) {
    _uiState.update { state ->
        state.copy(listItems = state.listItems.filterNot { it.bookDTO?.id == itemId })
    }
}
