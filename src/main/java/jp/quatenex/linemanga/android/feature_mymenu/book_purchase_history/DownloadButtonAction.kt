/*
 * Handles a tap on a purchase-history row's download button by branching on the row's download
 * state, working through the view model's shared UI state and repository. For a book not yet
 * downloaded it fetches the book detail, merges the product data into the book, switches the
 * download mode and queues a download-start event. For a downloaded book it queues an event that
 * opens the matching shelf item, or asks for a list refresh when no item is found.
 */
package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

internal class DownloadButtonAction(
    private val model: BookPurchaseHistoryViewModel,
    private val buyHistory: BuyHistoryUIModel,
) {
    suspend fun run() {
        when (buyHistory.downloadState) {
            BuyHistoryUIModel.DownloadState.NOT_DOWNLOADED -> {
                // The loading flag is cleared in two places: by catch when the fetch fails, and by
                // each collected result.
                model.mutableUiState.update { it.copy(isLoading = true) }
                model.repository.getBookDetail(buyHistory.bookId)
                    .onStart {}
                    .catch { model.mutableUiState.update { it.copy(isLoading = false) } }
                    .onCompletion {}
                    .collect { downloadData ->
                        model.mutableUiState.update { it.copy(isLoading = false) }
                        val book = downloadData.result.book
                        // Integrated product data, when present, is copied in before the product
                        // list is set.
                        downloadData.result.integratedProduct?.copyToBook(book)
                        book.products = downloadData.result.products
                        model.repository.updateDownloadMode(book.id, book.productId)
                        model.mutableUiState.update {
                            // Events are appended to the existing list, so events still pending
                            // are kept.
                            it.copy(events = it.events + BookPurchaseHistoryHistoryListEvent.StartDownloadBook(book = book))
                        }
                    }
            }
            BuyHistoryUIModel.DownloadState.DOWNLOADED -> {
                val book = model.findBookShelfItem(buyHistory.bookUniqueId)
                if (book != null) {
                    model.mutableUiState.update {
                        it.copy(events = it.events + BookPurchaseHistoryHistoryListEvent.MoveToBookShelfAndOpenBook(bookShelfItem = book))
                    }
                } else {
                    // No shelf item matches, so the list is refreshed.
                    model.requestListUpdate()
                }
            }
            BuyHistoryUIModel.DownloadState.DOWNLOADING -> {}
        }
    }
}
