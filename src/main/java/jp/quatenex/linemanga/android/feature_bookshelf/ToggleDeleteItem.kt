/*
 * Adds a book to the pending-delete list if no entry has its id, and otherwise removes every entry
 * with that id.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import kotlinx.coroutines.flow.update

/**
 * 削除対象アイテムのトグルを実行する。
 */
internal fun PurchasedByIntegratedIdPeriodicViewModel.toggleDeleteItem(bookshelfItem: BookShelfItem) {
    val currentList = uiState.value.deleteItemList
    val newList = currentList.toMutableList()

    // For example, starting from [A], toggling A gives [], and then toggling B gives [B].
    if (currentList.none { it.id == bookshelfItem.id }) {
        newList += bookshelfItem
    } else {
        newList.removeIf { it.id == bookshelfItem.id }
    }

    // Replaces only deleteItemList in one state update and leaves the other fields as they are.
    _uiState.update { it.copy(deleteItemList = newList) }
}
