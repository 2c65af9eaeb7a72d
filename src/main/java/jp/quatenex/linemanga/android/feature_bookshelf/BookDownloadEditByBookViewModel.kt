/*
 * Drives a screen that lists one title's books for download editing. It loads the list from the
 * edit repository and turns book clicks into dialog events. It then runs the confirmed
 * download-preparation, delete or thumbnail action. All screen data lives in one MutableStateFlow:
 * the loaded list, an all-downloading flag and a queue of one-shot events that the screen hands
 * back through removeEvent. The prepare, delete and progress actions each end by calling
 * fetchBookDownloadEditByBook to reload the list. Their failures are appended as Error events
 * instead of being thrown.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.repository.BookDownloadEditRepository
import jp.quatenex.linemanga.android.repository.BookShelfRepository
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

class BookDownloadEditByBookViewModel(
    private val bookShelfRepository: BookShelfRepository,
    private val downloadRepository: DownloadRepository,
    private val bookDownloadEditRepository: BookDownloadEditRepository,
    private val downloadWorkerUtilByInject: DownloadWorkerUtilByInject,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The writable source of screen state; uiState exposes the same data read-only, so callers
     * outside the module only observe it.
     */
    internal val mutableUiState = MutableStateFlow(BookDownloadEditByBookUiState())
    val uiState: StateFlow<BookDownloadEditByBookUiState> = mutableUiState.asStateFlow()
    /**
     * Falls back to 0 when the key is missing, so the list is then requested for integratedId 0.
     */
    private val integratedId: Int = savedStateHandle.get<Int>("KEY_INTEGRATED_ID") ?: 0
    /**
     * Kept as a field so the throttle window persists across updateProgress calls.
     */
    private val checkInterval = CheckIntervalBoolean(300L)

    /**
     * Drops every queued event equal to the given one, so two equal events are removed together.
     */
    fun removeEvent(event: BookDownloadEditByBookEvent) {
        val events = mutableUiState.value.events.filterNot { it == event }
        mutableUiState.update { uiState ->
            uiState.copy(
                events = events
            )
        }
    }

    /**
     * Each call launches its own coroutine collecting a fresh flow, and every emission replaces
     * the list. Repeated calls from the other actions therefore add collectors rather than
     * restarting one.
     */
    fun fetchBookDownloadEditByBook() {
        viewModelScope.launch {
            // Each book's download status comes from the download worker.
            bookDownloadEditRepository.getBookDownloadEditByBook(integratedId) { id ->
                downloadWorkerUtilByInject.getDownloadStatus(id)
            }.catch {
                // Appends the failure as an Error event, and collection of this flow ends there.
                mutableUiState.update { uiState ->
                    uiState.copy(
                        events = uiState.events + BookDownloadEditByBookEvent.Error(it)
                    )
                }
            }.collect { book ->
                mutableUiState.update { uiState ->
                    uiState.copy(
                        bookDownloadEditByBook = book,
                        isAllDownloading = book.hasDownloadingItem(),
                    )
                }
            }
        }
    }

    /**
     * A downloaded book offers deletion of its file, a book being downloaded offers cancelling,
     * and any other book offers downloading; each choice is confirmed in a dialog.
     */
    fun onBookClick(item: BookShelfItem) {
        // The checks run in order, so an item marked downloaded gets the delete dialog even if it
        // also reports downloading.
        val event = when {
            item.downloaded -> BookDownloadEditByBookEvent.ShowDeleteSingleBookDialog(item)
            item.isDownloading() -> BookDownloadEditByBookEvent.ShowCancelDownloadDialog(item)
            else -> BookDownloadEditByBookEvent.ShowDownloadSingleBookDialog(item)
        }
        // Appending rather than replacing lets several dialog requests wait in the queue until the
        // screen removes them.
        mutableUiState.update { it.copy(events = it.events + event) }
    }

    fun showDownloadAllBooksDialog() {
        mutableUiState.update { it.copy(events = it.events + BookDownloadEditByBookEvent.ShowDownloadAllBookDialog) }
    }

    fun prepareAllDownloadBookData() {
        viewModelScope.launch {
            // The flag is set before any work so the screen reacts at once. Each later reload
            // recomputes it from hasDownloadingItem.
            mutableUiState.update { uiState ->
                uiState.copy(
                    isAllDownloading = true,
                )
            }
            // Only items that are not downloaded yet are prepared
            mutableUiState.value.bookDownloadEditByBook?.list
                ?.filter { !it.item.downloaded }
                ?.map { it.item }
                ?.let { items ->
                bookShelfRepository.reorderBooks(items)
                    .catch {
                        mutableUiState.update { uiState ->
                            uiState.copy(
                                events = uiState.events + BookDownloadEditByBookEvent.Error(it)
                            )
                        }
                    }.collect {
                        // For each emission of reorderBooks, the list is reloaded and a completion
                        // event carries the prepared items as an ArrayList copy.
                        fetchBookDownloadEditByBook()
                        mutableUiState.update { uiState ->
                            uiState.copy(
                                events = uiState.events + BookDownloadEditByBookEvent.PrepareDownloadBookDataListComplete(
                                    ArrayList(items)
                                )
                            )
                        }
                    }
            }
        }
    }

    /**
     * Adds a single book, then, on each emission, reloads the list and queues a completion event
     * naming that book.
     */
    fun prepareDownloadBookData(item: BookShelfItem) {
        viewModelScope.launch {
            bookShelfRepository.addBook(item).catch {
                mutableUiState.update { uiState ->
                    uiState.copy(
                        events = uiState.events + BookDownloadEditByBookEvent.Error(it)
                    )
                }
            }.collect {
                fetchBookDownloadEditByBook()
                mutableUiState.update { uiState ->
                    uiState.copy(
                        events = uiState.events + BookDownloadEditByBookEvent.PrepareDownloadBookDataComplete(
                            item
                        )
                    )
                }
            }
        }
    }

    /**
     * Thumbnail failures are only logged, so no Error event reaches the screen.
     */
    fun thumbDownload(item: BookShelfItem) {
        viewModelScope.launch {
            downloadRepository.downloadThumbnails(item.bookUniqueId)
                .catch { Timber.e(it) }
                .collect()
        }
    }

    /**
     * The book is removed by its file path, and the list is reloaded on each emission of the
     * removal flow.
     */
    fun deleteDownloadedFile(filePath: String) {
        viewModelScope.launch {
            bookDownloadEditRepository.removeBook(filePath)
                .catch {
                    mutableUiState.update { uiState ->
                        uiState.copy(
                            events = uiState.events + BookDownloadEditByBookEvent.Error(it)
                        )
                    }
                }
                .collect {
                    fetchBookDownloadEditByBook()
                }
        }
    }

    /**
     * Calls that arrive inside the throttle window are dropped, not deferred, so only some
     * progress values trigger a state lookup.
     */
    fun updateProgress(event: String, currentProgress: Int) {
        // Throttled so the page is not reloaded too often.
        if (checkInterval.isWithinInterval()) return
        viewModelScope.launch {
            // Note the argument order, progress first and event second, which is the reverse of
            // this method's parameters.
            bookDownloadEditRepository.getBookState(currentProgress, event)
                .catch {
                    mutableUiState.update { uiState ->
                        uiState.copy(
                            events = uiState.events + BookDownloadEditByBookEvent.Error(it)
                        )
                    }
                }
                .collect{
                    fetchBookDownloadEditByBook()
                }
        }
    }
}
