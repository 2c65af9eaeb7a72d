/*
 * Holds the state for a per-product download edit screen: the current item list plus a queue of
 * one-shot events that the screen reads and then clears through removeEvent. Each action launches
 * a coroutine in viewModelScope that collects a repository flow. A failure is appended to the
 * queue as an Error event instead of being thrown. After a delete, a volume preparation, a book
 * click or a progress update succeeds, fetchBookDownloadEditByProduct is called, which starts a
 * new collection that replaces the list. Thumbnail downloads are the exception: their failures are
 * only logged.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.bookshelf.BookDownloadEditByProductItem
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.repository.BookDownloadEditRepository
import jp.quatenex.linemanga.android.repository.DownloadRepository
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorkerUtilByInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class BookDownloadEditByProductViewModel(
    private val downloadRepository: DownloadRepository,
    private val bookDownloadEditRepository: BookDownloadEditRepository,
    private val downloadWorkerUtilInject: DownloadWorkerUtilByInject
) : ViewModel() {
    /**
     * Only this class writes to the mutable flow. Observers get the read-only uiState view of the
     * same state.
     */
    private val mutableUiState: MutableStateFlow<BookDownloadEditByProductUiState> =
        MutableStateFlow(BookDownloadEditByProductUiState())
    val uiState: StateFlow<BookDownloadEditByProductUiState> = mutableUiState.asStateFlow()

    private val checkInterval = CheckIntervalBoolean(300)

    /**
     * Drops every queued entry equal to event, so an event that was queued twice is removed in a
     * single call.
     */
    fun removeEvent(event: BookDownloadEditByProductEvent) {
        // The remaining events are taken from the current state before the update
        val events = mutableUiState.value.events.filterNot { it == event }
        mutableUiState.update { currentUiState ->
            currentUiState.copy(events = events)
        }
    }

    /**
     * Each call launches its own collection. Every list the repository emits replaces the whole
     * list in the state, and a failure adds an Error event while leaving the previous list in
     * place.
     */
    fun fetchBookDownloadEditByProduct() {
        viewModelScope.launch {
            // Each book's download status comes from the download worker.
            bookDownloadEditRepository.getBookDownloadEditByProductItemList { id ->
                downloadWorkerUtilInject.getDownloadStatus(id)
            }
                .catch { e ->
                    mutableUiState.update { currentUiState ->
                        currentUiState.copy(
                            events = currentUiState.events.plus(
                                BookDownloadEditByProductEvent.Error(e)
                            )
                        )
                    }
                }.collect { bookDownloadEditByProductItemList ->
                    mutableUiState.update { currentUiState ->
                        currentUiState.copy(list = bookDownloadEditByProductItemList)
                    }
                }
        }
    }

    /**
     * Each value the delete flow emits starts a fresh fetch, so the list shows the shelf as it is
     * after the deletion.
     */
    fun deleteDownloadedFilesByBookshelfItem(bookShelfItem: BookShelfItem) {
        viewModelScope.launch {
            bookDownloadEditRepository.deleteBookFromShelf(bookShelfItem)
                .catch { e ->
                    mutableUiState.update { currentUiState ->
                        currentUiState.copy(
                            events = currentUiState.events.plus(
                                BookDownloadEditByProductEvent.Error(e)
                            )
                        )
                    }
                }.collect {
                    fetchBookDownloadEditByProduct()
                }
        }
    }

    /**
     * The volumes the repository returns are not stored in the list. They reach the screen only as
     * the payload of a PrepareDownloadBookDataListComplete event.
     */
    fun prepareDownloadBookDataByBookshelfItem(bookShelfItem: BookShelfItem) {
        viewModelScope.launch {
            bookDownloadEditRepository.getSeriesVolumes(bookShelfItem)
                .catch { e ->
                    mutableUiState.update { currentUiState ->
                        currentUiState.copy(
                            events = currentUiState.events.plus(
                                BookDownloadEditByProductEvent.Error(e)
                            )
                        )
                    }
                }
                .collect { bookDownloadCreateItemListForNUnitDownload ->
                    fetchBookDownloadEditByProduct()

                    // The refetch above is only launched and is not awaited, so this event is
                    // queued without waiting for the new list.
                    mutableUiState.update { currentUiState ->
                        currentUiState.copy(
                            events = currentUiState.events.plus(
                                BookDownloadEditByProductEvent.PrepareDownloadBookDataListComplete(
                                    bookDownloadCreateItemListForNUnitDownload
                                )
                            )
                        )
                    }
                }
        }
    }

    /**
     * The item's underlying bookshelf entry is looked up for its downloaded volumes, and those
     * volumes are sent to the screen in a ShowCancelDownloadDialog event.
     */
    fun onBookClick(bookItem: BookDownloadEditByProductItem) {
        viewModelScope.launch {
            bookDownloadEditRepository.getDownloadedVolumes(bookItem.item)
                .catch { e ->
                    mutableUiState.update { currentUiState ->
                        currentUiState.copy(
                            events = currentUiState.events.plus(
                                BookDownloadEditByProductEvent.Error(e)
                            )
                        )
                    }
                }
                .collect { downloadedVolumes ->
                    val events = mutableUiState.value.events.plus(
                        BookDownloadEditByProductEvent.ShowCancelDownloadDialog(
                            downloadedVolumes
                        )
                    )
                    // The new event list was built from the state before this update, the same
                    // read-then-write pattern that removeEvent uses.
                    mutableUiState.update { currentUiState ->
                        currentUiState.copy(events = events)
                    }

                    // The list is refreshed after the dialog event is queued.
                    fetchBookDownloadEditByProduct()
                }
        }
    }

    /**
     * Errors here only go to the log and never become events, so the screen gets no signal when a
     * thumbnail download fails.
     */
    fun thumbDownload(bookShelfItem: BookShelfItem) {
        viewModelScope.launch {
            downloadRepository.downloadThumbnails(bookShelfItem.bookUniqueId)
                .catch { e ->
                    Timber.e(e)
                }
                .collect()
        }
    }

    /**
     * progress and bookId are passed to getBookState in that order. The value the flow emits is
     * ignored, and each emission triggers a full list refetch.
     */
    fun updateProgress(bookId: String, progress: Int) {
        viewModelScope.launch {
            bookDownloadEditRepository.getBookState(progress, bookId).catch { e ->
                mutableUiState.update { currentUiState ->
                    currentUiState.copy(
                        events = currentUiState.events.plus(
                            BookDownloadEditByProductEvent.Error(e)
                        )
                    )
                }
            }.collect {
                fetchBookDownloadEditByProduct()
            }
        }
    }

    /**
     * Runs synchronously with no coroutine and appends a dialog event that carries the book's
     * name.
     */
    fun showDownloadTermExpiredDialog(bookName: String) {
        mutableUiState.update { it.copy(events = it.events + BookDownloadEditByProductEvent.ShowDownloadBookTermExpiredDialog(bookName)) }
    }
}
