package jp.quatenex.linemanga.android.feature_bookshelf

import app.bookshelf.log.SameItemPredicate
import app.lambda.FilterPredicate
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import kotlinx.coroutines.flow.update

class PurchasedByIntegratedIdBookToggleDeleteItem(
    private val viewModel: PurchasedByIntegratedIdBookViewModel,
) : (BookShelfItem) -> Unit {
    override fun invoke(book: BookShelfItem) {
        // Adds the item to the delete selection, or removes it when an item with the same id is already selected.
        val availableBooks = viewModel.mutableUiState.value.deleteItemList.toMutableList()
        // Matching is by id rather than equality, so another instance with the same id deselects
        // the stored entry.
        if (availableBooks.none { it.id == book.id }) {
            availableBooks.add(book)
        } else {
            availableBooks.removeIf(FilterPredicate(SameItemPredicate(book, 1), 8))
        }
        // A new list is stored rather than mutated, so state collectors see a changed reference.
        viewModel.mutableUiState.update { uiState ->
            uiState.copy(deleteItemList = availableBooks)
        }
    }
}
