/*
 * After a deletion, checks the per-filter counts to see whether the current filter still has
 * items. If the BOOK or PERIODIC filter is now empty, it switches back to ALL, resets any selected
 * search tag and toggles parent edit mode. Otherwise it fetches the list again.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedIntegratedCountsByFilter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class FetchListAfterDeleteCollector(private val viewModel: PurchasedBookshelfViewModel) : FlowCollector<PurchasedIntegratedCountsByFilter> {
    override suspend fun emit(value: PurchasedIntegratedCountsByFilter) {
        val uiState = viewModel.uiStateFlow.value
        // Only the count for the active filter matters. For example, the PERIODIC filter with
        // periodicCount 0 takes the fallback branch even when bookCount is 5.
        if (uiState.filterType == FilterType.BOOK && value.bookCount == 0L
            || viewModel.uiStateFlow.value.filterType == FilterType.PERIODIC && value.periodicCount == 0L) {
            viewModel.setFilterType(FilterType.ALL)

            val selectedTag = viewModel.uiStateFlow.value.searchTagStateList.find { it.selected }
            selectedTag?.apply {
                viewModel.viewModelScope.launch {
                    viewModel.tagReset(selectedTag)
                }
            }
            viewModel.dispatchToggleParentEditMode()
        } else {
            viewModel.fetchList()
        }
    }
}
