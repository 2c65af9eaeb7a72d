/*
 * Looks up one bookshelf item by id and turns each emission into an action on the view model. A
 * downloaded book becomes an OpenBook event in the UI state. A book that is neither downloaded nor
 * downloading gets download preparation in the view model's scope. A failure in the lookup flow
 * becomes an Error event.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class CheckDownloadStatusArgumentBookAction(
    private val viewModel: PurchasedByIntegratedIdViewModel,
    private val bookId: String
) {
    // Opens the book when it is already downloaded, otherwise prepares its download unless one is running.
    suspend fun invoke() {
        // collect suspends until the flow completes, so invoke keeps running while the repository
        // emits, and each new emission repeats the check.
        viewModel.bookShelfRepository.getBookShelfItem(bookId)
            .catch { throwable ->
                viewModel._uiState.update { it.copy(events = it.events + PurchasedByIntegratedIdEvent.Error(throwable)) }
            }
            .collect(object : kotlinx.coroutines.flow.FlowCollector<BookShelfItem?> {
                override suspend fun emit(value: BookShelfItem?) {
                    // A null emission (no item for this id) does nothing.
                    value?.let { bookShelfItem ->
                        if (bookShelfItem.downloaded) {
                            viewModel._uiState.update {
                                // Events are appended rather than replaced, so earlier unhandled
                                // events stay queued.
                                it.copy(events = it.events + PurchasedByIntegratedIdEvent.OpenBook(bookShelfItem))
                            }
                        } else if (!bookShelfItem.isDownloading()) {
                            // Launched rather than awaited, so preparing the download does not
                            // hold up collection of later emissions.
                            viewModel.viewModelScope.launch {
                                viewModel.prepareDownloadBookData(bookShelfItem)
                            }
                        }
                    }
                }
            })
    }
}
