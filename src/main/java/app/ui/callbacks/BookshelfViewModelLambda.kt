/*
 * Routes one-argument UI callbacks into the add-to-bookshelf view model, with kind choosing the
 * action: 0 forwards a search word, 1 refreshes on resume, and any other value applies a new sort
 * type and refetches. Every branch returns Unit, whatever the view model calls return.
 */
package app.ui.callbacks

import androidx.lifecycle.Lifecycle
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfSortType
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductUiState
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductViewModel
import kotlinx.coroutines.flow.update

class BookshelfViewModelLambda(
    @JvmField val viewModel: jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductViewModel,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            viewModel.searchWordUpdate(p1 as String)
            Unit
        }
        1 -> {
            val event = p1 as Lifecycle.Event
            if (event == Lifecycle.Event.ON_RESUME && !viewModel.isFetching) {
                viewModel.refresh()
            }
            Unit
        }
        else -> {
            val sortType = p1 as AddToBookshelfSortType
            // Re-selecting the current sort, or choosing one while a fetch runs, does nothing;
            // otherwise uiState gets the new sortType before the fetch starts.
            if (!viewModel.isFetching && (viewModel.uiState.value as AddToBookshelfByProductUiState).sortType != sortType) {
                viewModel.uiState.update {
                    (it as AddToBookshelfByProductUiState).copy(sortType = sortType)
                }
                viewModel.fetchAddToBookshelfByProduct()
            }
            Unit
        }
    }
}
