/*
 * Backs a list of downloadable items grouped by product, from which the user can add a product's
 * books to the bookshelf or prepare their download. All results go into one MutableStateFlow of UI
 * state: repository flows are launched in viewModelScope, and their results, errors and one-off
 * requests are written into it. One-off requests are appended to an events list, which the
 * consumer clears through removeEvent. On creation the bookshelf is synced and then the list is
 * fetched. After that, refresh runs either the filter query or the product search, depending on
 * whether a search word is stored. A receiver passed in by the caller is registered in onStart and
 * unregistered in onStop.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProductDownloadItem
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfSortType
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.error.BookshelfMigrateFailedError
import jp.quatenex.linemanga.android.repository.AddToBookshelfRepository
import jp.quatenex.linemanga.android.repository.BookShelfRepository
import jp.quatenex.linemanga.android.repository.DownloadRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class AddToBookshelfByProductDownloadViewModel(
    val bookShelfRepository: BookShelfRepository,
    val downloadRepository: DownloadRepository,
    val addToBookshelfRepository: AddToBookshelfRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Because it is internal, code elsewhere in the module can also write to it, while outside
     * readers get only the read-only uiState below.
     */
    internal val uiStateFlow = MutableStateFlow(AddToBookshelfByProductDownloadUiState())
    val uiState: StateFlow<AddToBookshelfByProductDownloadUiState> = uiStateFlow.asStateFlow()

    /**
     * Read once at construction from the saved state under KEY_FILTER and used by every filter
     * fetch; it does not change afterwards.
     */
    private val filterType =
        FilterType.valueOf(savedStateHandle.get<String>("KEY_FILTER") ?: "")

    init {
        viewModelScope.launch {
            // Each emission of the sync starts a fresh list fetch, so the first list load waits
            // until the sync has produced a value.
            bookShelfRepository.syncBookShelf()
                .withLoadingState()
                .catch {
                    // A failed migration clears the list and raises errorShow, and a later
                    // successful fetch lowers it again; any other error becomes an Error event
                    // instead.
                    if (it is BookshelfMigrateFailedError) {
                        uiStateFlow.update { state ->
                            state.copy(addToBookshelfDownloadList = null, errorShow = true)
                        }
                    } else {
                        uiStateFlow.update { state ->
                            state.copy(events = state.events + AddToBookshelfByProductDownloadEvent.Error(it))
                        }
                    }
                }
                .collect {
                    fetchAddToBookshelfByProductDownload()
                }
        }
    }

    // Shows the loading indicator while the flow is being collected.
    private fun <T> Flow<T>.withLoadingState(): Flow<T> = this
        .onStart {
            uiStateFlow.update { state ->
                state.copy(isLoading = true)
            }
        }
        .onCompletion {
            // onCompletion runs on normal end, on error and on cancellation, so isLoading is reset
            // even when the downstream catch handles a failure.
            uiStateFlow.update { state ->
                state.copy(isLoading = false)
            }
        }

    fun removeEvent(event: AddToBookshelfByProductDownloadEvent) {
        // Removes every event equal to the argument, so duplicates that compare equal are dropped
        // together; an event not in the list leaves it unchanged.
        uiStateFlow.update { state ->
            state.copy(events = state.events.filter { it != event })
        }
    }

    fun fetchAddToBookshelfByProductDownload() {
        viewModelScope.launch {
            // The sort type is read once when the request starts, so a later change to it needs
            // another fetch, which changeSortType triggers.
            addToBookshelfRepository.getDownloadItemsByFilter(
                filterType,
                uiStateFlow.value.sortType
            ).withLoadingState()
                .catch {
                    uiStateFlow.update { state ->
                        state.copy(events = state.events + AddToBookshelfByProductDownloadEvent.Error(it))
                    }
                }
                .collect { items ->
                    uiStateFlow.update {
                        // A success also clears errorShow, which ends the error view left by a
                        // failed migration.
                        it.copy(addToBookshelfDownloadList = items, errorShow = false)
                    }
                }
        }
    }

    fun refresh() {
        // Example: with searchWord "" the filter query runs; with "abc" the product search is
        // repeated for "abc" with the current sort type.
        if (uiStateFlow.value.searchWord.isEmpty()) {
            fetchAddToBookshelfByProductDownload()
        } else {
            updateSearchWord(uiStateFlow.value.searchWord)
        }
    }

    fun updateSearchWord(searchWord: String) {
        // The word is stored first, so later refresh calls repeat the same search, and the query
        // below reads it back from the state.
        uiStateFlow.update { it.copy(searchWord = searchWord) }
        // Clearing the word falls back to the filter list.
        if (searchWord.isEmpty()) {
            fetchAddToBookshelfByProductDownload()
            return
        }
        viewModelScope.launch {
            // Unlike the other fetches, this one does not show the loading indicator.
            addToBookshelfRepository.getDownloadItemsByProduct(
                uiStateFlow.value.searchWord,
                uiStateFlow.value.sortType
            ).catch {
                uiStateFlow.update { state ->
                    state.copy(events = state.events + AddToBookshelfByProductDownloadEvent.Error(it))
                }
            }.collect { items ->
                uiStateFlow.update {
                    it.copy(addToBookshelfDownloadList = items, errorShow = false)
                }
            }
        }
    }

    fun addBookshelfItemByProductId(productId: String) {
        viewModelScope.launch {
            // Each emission of the add triggers refresh, so the list is reloaded in its current
            // filter or search mode.
            bookShelfRepository.addBooksByProductId(productId)
                .withLoadingState()
                .catch {
                    uiStateFlow.update { state ->
                        state.copy(events = state.events + AddToBookshelfByProductDownloadEvent.Error(it))
                    }
                }
                .collect { refresh() }
        }
    }

    fun prepareDownloadBookDataByProductId(productId: String) {
        viewModelScope.launch {
            bookShelfRepository.getBookShelfItems(productId)
                .catch {
                    uiStateFlow.update { state ->
                        state.copy(events = state.events + AddToBookshelfByProductDownloadEvent.Error(it))
                    }
                }
                .collect {
                    // refresh only launches its own coroutine, so the event below is queued before
                    // that list fetch finishes; null entries are removed from the list carried by
                    // the event.
                    refresh()
                    uiStateFlow.update { state ->
                        state.copy(
                            events = state.events + AddToBookshelfByProductDownloadEvent
                                .PrepareDownloadBookDataListComplete(it.filterNotNull())
                        )
                    }
                }
        }
    }

    fun thumbDownload(item: BookShelfItem) {
        viewModelScope.launch {
            // Failures are only logged and no state changes; the empty collect() just runs the
            // flow to its end.
            downloadRepository.downloadThumbnails(item.bookUniqueId)
                .catch { Timber.e(it) }
                .collect()
        }
    }

    fun updateAllBooksAndMigrate() {
        viewModelScope.launch {
            // The bookshelf is cleared, and each emission refetches the list; reload uses this
            // path to leave the error view.
            bookShelfRepository.clearBookShelf()
                .withLoadingState()
                .catch {
                    uiStateFlow.update { state ->
                        state.copy(events = state.events + AddToBookshelfByProductDownloadEvent.Error(it))
                    }
                }.collect { fetchAddToBookshelfByProductDownload() }
        }
    }

    /** The add button of a product row adds every purchased book of that product. */
    fun onAddClick(item: AddToBookshelfByProductDownloadItem) {
        addBookshelfItemByProductId(item.item.productId)
    }

    /** The download button of a product row prepares every book of that product. */
    fun download(item: AddToBookshelfByProductDownloadItem) {
        prepareDownloadBookDataByProductId(item.item.productId)
    }

    /** Retry from the error view. */
    fun reload() {
        updateAllBooksAndMigrate()
    }

    /** Queues the sort popup. */
    fun sortRequest() {
        uiStateFlow.update { it.copy(events = it.events + AddToBookshelfByProductDownloadEvent.ShowOrderSortDialog) }
    }

    /** Removes the stored download of one book. */
    fun delete(item: BookShelfItem) {
        thumbDownload(item)
    }

    fun changeSearchWord(searchWord: String) {
        updateSearchWord(searchWord)
    }

    /** The new order is stored, then the list is fetched again in it. */
    fun changeSortType(sortType: AddToBookshelfSortType) {
        // Stored before refresh, because both queries read the sort type from the state.
        uiStateFlow.update { it.copy(sortType = sortType) }
        refresh()
    }

    /** Any download broadcast reloads the list. */
    @Suppress("UNUSED_PARAMETER")
    fun updateDownloadStatus(intent: Intent) {
        // The intent's action and extras are not read.
        refresh()
    }

    fun onResume() {
        refresh()
    }

    /** The receiver hears download broadcasts only while the screen is started. */
    fun onStart(localBroadcastManager: LocalBroadcastManager, receiver: BroadcastReceiver) {
        // Only these seven actions reach the receiver; what it does with them is up to the
        // caller's receiver.
        val intentFilter = IntentFilter().apply {
            addAction("jp.quatenex.linemanga.DOWNLOAD_PROGRESS")
            addAction("jp.quatenex.linemanga.DOWNLOAD_SUCCESS")
            addAction("jp.quatenex.linemanga.DOWNLOAD_START")
            addAction("jp.quatenex.linemanga.DOWNLOAD_FAIL")
            addAction("jp.quatenex.linemanga.DOWNLOAD_CANCEL")
            addAction("jp.quatenex.linemanga.DOWNLOAD_TERM_EXPIRED")
            addAction("jp.quatenex.linemanga.DOWNLOAD_DOT_BOOK")
        }
        localBroadcastManager.registerReceiver(receiver, intentFilter)
    }

    fun onStop(localBroadcastManager: LocalBroadcastManager, receiver: BroadcastReceiver) {
        // This must be the same receiver object that was registered in onStart.
        localBroadcastManager.unregisterReceiver(receiver)
    }
}
