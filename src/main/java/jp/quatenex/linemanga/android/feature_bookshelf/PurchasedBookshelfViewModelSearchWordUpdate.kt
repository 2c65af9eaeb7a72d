/*
 * Runs a purchased-bookshelf search for the word. For each list the repository emits, it stores
 * only the PurchasedBookshelfItem entries in the UI state and then starts a log job with the
 * series-mode flag, the result count and the word. An error in the search flow goes to
 * searchWordUpdateError, and collection ends.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import app.bookshelf.log.PurchasedBookshelfTitleMapper
import jp.quatenex.linemanga.android.data.bookshelf.PurchasedBookshelfItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal suspend fun PurchasedBookshelfViewModel.searchWordUpdate(
    searchWord: String
) {
    purchasedBookshelfRepository.fetchBookshelfBySearch(searchWord, PurchasedBookshelfTitleMapper(this, 1))
        .catch { searchWordUpdateError(it) }
        .collect { list ->
            this.uiStateFlow.update {
                it.copy(
                    list = list.filterIsInstance<PurchasedBookshelfItem>()
                )
            }
            // The size comes from the unfiltered list, so entries that are not
            // PurchasedBookshelfItem still count toward the logged total.
            val size = list.size
            val isSeriesMode = uiStateFlow.value.isSeriesMode
            // Only the latest search is logged: a still running log job is cancelled first
            PurchasedBookshelfLogSender.searchJob?.cancel()
            PurchasedBookshelfLogSender.searchJob = null
            // The job has its own scope with a SupervisorJob, so it is not cancelled along with
            // the collecting coroutine.
            PurchasedBookshelfLogSender.searchJob = CoroutineScope(Dispatchers.IO + SupervisorJob()).launch {
                PurchasedBookshelfLogSender.sendSearch(isSeriesMode, size, searchWord)
            }
        }
}
