/*
 * Turns each bookshelf tab emission into resume or pause work on the purchased-bookshelf view
 * model, sharing its isResumed flag, UI state flow and download receiver. The purchase tab
 * refreshes view modes, reloads tags, registers the receiver and queues a resume event. Any other
 * tab after a resume unregisters the receiver and queues a pause event.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorkerUtil
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

// Reacts to bookshelf tab changes: resumes the purchased page when its tab is shown, pauses it otherwise
internal class PurchasedBookshelfTabCollector(
    private val viewModel: PurchasedBookshelfViewModel
) : FlowCollector<BookshelfTab> {

    override suspend fun emit(it: BookshelfTab) {
        viewModel.apply {

            if (it == BookshelfTab.PURCHASE) {

                isResumed = true
                uiStateFlow.update {
                    it.copy(
                        isOldBookShelfMode = prefUtils.isOldBookShelfMode,
                        isSeriesMode = prefUtils.isSeriesViewMode
                    )
                }
                // Expired books are checked only when the search word is empty.
                if (uiState.value.searchWord.isEmpty()) {
                    checkAndDeleteExpiredBooks()
                }

                fetchTag()

                val intentFilter = DownloadWorkerUtil.createDownloadIntentFilter()
                localBroadcastManager.registerReceiver(downloadStatusReceiver, intentFilter)
                // The event is appended to the current list, so earlier queued events are kept.
                uiStateFlow.update {
                    it.copy(
                        events = it.events + PurchasedBookshelfEvent.OnResumeInPage
                    )
                }
            } else {
                // The isResumed check means only a receiver registered by the purchase branch is
                // unregistered. Repeated non-purchase tabs therefore do nothing.
                if (isResumed && it != BookshelfTab.PURCHASE) {
                    isResumed = false
                    localBroadcastManager.unregisterReceiver(downloadStatusReceiver)
                    uiStateFlow.update {
                        it.copy(
                            events = it.events + PurchasedBookshelfEvent.OnPauseInPage
                        )
                    }
                }
            }
        }
    }
}
