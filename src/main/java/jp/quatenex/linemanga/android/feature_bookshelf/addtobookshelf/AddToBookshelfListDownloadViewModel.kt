/*
 * Loads and drives the list of books that can be added to the bookshelf and downloaded for the
 * product_id and series_id in saved state. On creation it first syncs the bookshelf, and every
 * emission of that sync triggers the list fetch. Each user action writes through the bookshelf
 * repository, reloads the list on success and appends a one-shot event to the shared UI state.
 * Failures also become Error events, which the UI must drop again through removeEvent. The
 * screen's lifecycle hooks register a local broadcast receiver on start and unregister it on stop,
 * and the list reloads on resume and on each download broadcast.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf

import android.content.BroadcastReceiver
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfDownloadItem
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.error.BookshelfMigrateFailedError
import jp.quatenex.linemanga.android.repository.AddToBookshelfRepository
import jp.quatenex.linemanga.android.repository.BookShelfRepository
import jp.quatenex.linemanga.android.repository.DownloadRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class AddToBookshelfListDownloadViewModel(
    private val bookShelfRepository: BookShelfRepository,
    private val downloadRepository: DownloadRepository,
    private val addToBookshelfRepository: AddToBookshelfRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The single UI state; every change goes through update with copy, so coroutines running at
     * the same time each build on the latest value.
     */
    internal val mutableUiState = MutableStateFlow(AddToBookshelfListDownloadUiState())
    val uiState = mutableUiState.asStateFlow()

    /**
     * A missing product_id becomes an empty string, while a missing series_id stays null; both go
     * unchanged to getAddToBookshelfDownload.
     */
    private val productId: String =
        savedStateHandle.get<String>("product_id").orEmpty()
    private val seriesId: String? = savedStateHandle.get<String>("series_id")

    init {
        viewModelScope.launch {
            // If the sync throws before emitting, no fetch starts here, so the list stays empty
            // until a later reload.
            bookShelfRepository.syncBookShelf()
                .withLoadingState()
                .catch {
                    // Only a migration failure clears the list and sets errorShow; any other error
                    // is appended as an event and leaves the previous list in place.
                    if (it is BookshelfMigrateFailedError) {
                        mutableUiState.update { state ->
                            state.copy(addToBookshelfDownload = null, errorShow = true)
                        }
                    } else {
                        mutableUiState.update { state ->
                            state.copy(
                                events = state.events.plus(AddToBookshelfListDownloadEvent.Error(it))
                            )
                        }
                    }
                }
                .collect {
                    fetchAddToBookshelfDownload()
                }
        }
    }

    // Sets the loading flag when the flow starts and clears it when the flow completes.
    private fun <T> Flow<T>.withLoadingState() = this
        .onStart {
            // The flag is one boolean shared by every flow that uses this helper, so whichever of
            // them completes first sets it back to false.
            mutableUiState.update {
                it.copy(isLoading = true)
            }
        }.onCompletion {
            // onCompletion sits upstream of catch, so loading is cleared after a failure as well
            // as after success.
            mutableUiState.update {
                it.copy(isLoading = false)
            }
        }

    fun removeEvent(event: AddToBookshelfListDownloadEvent) {
        // Every event equal to the given one is removed, not just the first.
        val events = mutableUiState.value.events.filterNot { e -> e == event }
        mutableUiState.update {
            it.copy(events = events)
        }
    }

    fun fetchAddToBookshelfDownload() {
        viewModelScope.launch {
            // Each call launches its own collection, so overlapping reloads run side by side and
            // the last emission to arrive wins.
            addToBookshelfRepository.getAddToBookshelfDownload(seriesId, productId)
                .withLoadingState()
                .catch {
                    mutableUiState.update { state ->
                        state.copy(events = state.events.plus(AddToBookshelfListDownloadEvent.Error(it)))
                    }
                }
                .collect { data ->
                    mutableUiState.update {
                        it.copy(
                            addToBookshelfDownload = data,
                            errorShow = false,
                            isAllDownloading = if (!data.hasDownloadingItem()) false else mutableUiState.value.isAllDownloading
                        )
                    }
                }
        }
    }

    /**
     * Updates an existing book and reloads, with no completion event, unlike
     * prepareDownloadBookData.
     */
    fun addBookShelfItem(item: BookShelfItem) {
        viewModelScope.launch {
            bookShelfRepository.updateBook(item)
                .catch {
                    mutableUiState.update { state ->
                        state.copy(
                            events = state.events.plus(AddToBookshelfListDownloadEvent.Error(it))
                        )
                    }
                }
                .collect {
                    fetchAddToBookshelfDownload()
                }
        }
    }

    fun prepareDownloadBookData(item: BookShelfItem) {
        viewModelScope.launch {
            bookShelfRepository.addBook(item)
                .catch {
                    mutableUiState.update { state ->
                        state.copy(
                            events = state.events.plus(AddToBookshelfListDownloadEvent.Error(it))
                        )
                    }
                }
                .collect {
                    // The reload runs in its own coroutine, so the completion event is appended
                    // before the new list arrives.
                    fetchAddToBookshelfDownload()
                    mutableUiState.update { state ->
                        state.copy(
                            events = state.events.plus(
                                AddToBookshelfListDownloadEvent.PrepareDownloadBookDataComplete(item)
                            )
                        )
                    }
                }
        }
    }

    fun prepareAllDownloadBookData() {
        viewModelScope.launch {
            // The flag is set before the list is read, so it turns true even when no list is
            // loaded yet.
            mutableUiState.update {
                it.copy(isAllDownloading = true)
            }
            // Only rows that are neither added nor downloading are kept. For example, with three
            // rows where one is added and one is downloading, a single book is passed on. This is
            // null while no list has loaded, and then nothing below runs.
            val list =
                uiState.value.addToBookshelfDownload?.list?.filter { !it.isAdd && !it.isDownloading }
                    ?.map { it.item }?.toCollection(
                        arrayListOf()
                    )
            // On each emission the list reloads and the completion event carries the same books
            // that were sent to reorderBooks.
            list?.let { books ->
                bookShelfRepository.reorderBooks(books)
                    .catch {
                        mutableUiState.update { state ->
                            state.copy(
                                events = state.events.plus(
                                    AddToBookshelfListDownloadEvent.Error(
                                        it
                                    )
                                )
                            )
                        }
                    }
                    .collect {
                        fetchAddToBookshelfDownload()
                        mutableUiState.update { state ->
                            state.copy(
                                events = state.events.plus(
                                    AddToBookshelfListDownloadEvent.PrepareDownloadBookDataListComplete(
                                        books
                                    )
                                )
                            )
                        }
                    }
            }
        }
    }

    fun thumbDownload(item: BookShelfItem) {
        viewModelScope.launch {
            // Fetches the thumbnails for this book. Failures are only logged and raise no
            // event.
            downloadRepository.downloadThumbnails(item.bookUniqueId)
                .catch {
                    Timber.e(it)
                }
                .collect()
        }
    }

    fun updateAllBooksAndMigrate() {
        viewModelScope.launch {
            // A failure here only appends an event and does not touch errorShow, unlike the
            // migration error during sync.
            bookShelfRepository.clearBookShelf()
                .withLoadingState()
                .catch {
                    mutableUiState.update { state ->
                        state.copy(
                            events = state.events.plus(AddToBookshelfListDownloadEvent.Error(it))
                        )
                    }
                }
                .collect {
                    fetchAddToBookshelfDownload()
                }
        }
    }

    /**
     * A row tap: a book already added opens in the viewer; any other starts its download unless
     * one is running.
     */
    fun onClickItem(item: AddToBookshelfDownloadItem, openViewer: (AddToBookshelfDownloadItem) -> Unit) {
        // With no else branch, a row that is not added but is still downloading ignores the tap.
        when {
            item.isAdd -> openViewer(item)
            !item.isDownloading -> prepareDownloadBookData(item.item)
        }
    }

    fun showDownloadAllBooksDialog() {
        mutableUiState.update {
            it.copy(events = it.events + AddToBookshelfListDownloadEvent.ShowDownloadAllBookDialog)
        }
    }

    /**
     * OK on the download-all dialog: the dialog event is dropped and every book not yet added is
     * prepared.
     */
    fun bookshelfDownloadAllBook() {
        // The dialog event is removed before the work starts, so the dialog is not shown again
        // while the books are prepared.
        removeEvent(AddToBookshelfListDownloadEvent.ShowDownloadAllBookDialog)
        prepareAllDownloadBookData()
    }

    /** Any download broadcast reloads the list. */
    fun onDownloadStatusChanged() {
        fetchAddToBookshelfDownload()
    }

    /** The receiver hears download broadcasts only while the screen is started. */
    fun onStart(localBroadcastManager: LocalBroadcastManager, receiver: BroadcastReceiver) {
        // The receiver is registered for all seven download actions; each of them ends up in
        // onDownloadStatusChanged through the screen's receiver.
        val intentFilter = IntentFilter().apply {
            addAction("jp.quatenex.linemanga.DOWNLOAD_PROGRESS")
            addAction("jp.quatenex.linemanga.DOWNLOAD_SUCCESS")
            addAction("jp.quatenex.linemanga.DOWNLOAD_START")
            addAction("jp.quatenex.linemanga.DOWNLOAD_FAIL")
            addAction("jp.quatenex.linemanga.DOWNLOAD_CANCEL")
            addAction("jp.quatenex.linemanga.DOWNLOAD_TERM_EXPIRED")
            addAction("jp.quatenex.linemanga.DOWNLOAD_DOT_BOOK")
        }
        // Each call registers the receiver again, so it must be paired with onStop using the same
        // receiver instance.
        localBroadcastManager.registerReceiver(receiver, intentFilter)
    }

    /** Changes made while stopped are picked up by this reload. */
    @Suppress("UNUSED_PARAMETER")
    fun onResume(localBroadcastManager: LocalBroadcastManager, receiver: BroadcastReceiver) {
        // Both parameters are unused; the method only reloads the list.
        fetchAddToBookshelfDownload()
    }

    fun onStop(localBroadcastManager: LocalBroadcastManager, receiver: BroadcastReceiver) {
        // The receiver must be the same instance passed to onStart, because it is the one
        // LocalBroadcastManager has registered.
        localBroadcastManager.unregisterReceiver(receiver)
    }
}
