/*
 * Uses the count of expired books just deleted to decide whether to show the expiration notice,
 * then reloads the bookshelf list.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Fetches bookshelf list after checking expired books
 */
class ExpiredBooksCountCollector(private val viewModel: PurchasedBookshelfViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val deletedCount = value

        val appProvider = viewModel.prefUtils
        val count =
            appProvider.preferences.getInt("deletedExpiredBooksCountOnAppExcecute", 0)
        // Clears the stored count so the same deletions do not trigger the notice again. For
        // example, a stored 2 with 0 deleted now still shows the notice, and the stored value
        // becomes 0.
        if (count > 0) {
            appProvider.putInt("deletedExpiredBooksCountOnAppExcecute", 0)
        }
        if (count + deletedCount > 0) {
            viewModel.showBookExpirationNoticeDialog()
        }

        // The ALL filter reloads through loadBookshelfList with refresh set, and every other
        // filter goes through fetchList.
        if (viewModel.uiStateFlow.value.filterType == FilterType.ALL) {
            viewModel.viewModelScope.launch {
                viewModel.loadBookshelfList(refresh = true)
            }
        } else {
            viewModel.fetchList()
        }


    }
}
