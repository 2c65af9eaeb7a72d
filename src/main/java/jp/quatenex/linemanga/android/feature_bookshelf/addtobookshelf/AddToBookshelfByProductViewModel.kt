/*
 * Backs a screen that adds purchased books to the bookshelf, grouped by product, and exposes
 * everything the screen shows as one state flow. At construction the bookshelf is synced, and each
 * sync emission loads the list for the saved filter. After that, the list comes either from that
 * filter or from a search word, and refresh() picks between them by whether a search word is
 * stored. Add, clear and sync calls go to the repositories, and their results or errors are
 * written back into the state. Dialogs and errors are queued in the state's events list until the
 * screen removes them.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf

import androidx.lifecycle.Lifecycle
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfSortType
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProductItem
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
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

class AddToBookshelfByProductViewModel(
    private val bookShelfRepository: BookShelfRepository,
    private val downloadRepository: DownloadRepository,
    private val addToBookshelfRepository: AddToBookshelfRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Writable state is kept inside this module. The screen reads it through uiStateFlow.
     */
    internal val uiState = MutableStateFlow(AddToBookshelfByProductUiState())

    val uiStateFlow = uiState.asStateFlow()

    /**
     * The filter is read once from the saved state under "KEY_FILTER" and stays the same for the
     * ViewModel's lifetime.
     */
    private val filterType: FilterType = FilterType.valueOf(
        savedStateHandle.get<String>("KEY_FILTER") ?: ""
    )
    /**
     * Starts true, so an ON_RESUME that arrives before the first sync finishes does not start a
     * second fetch.
     */
    internal var isFetching = true

    init {
        viewModelScope.launch {
            // Operators run in chain order. isLoading and isFetching are reset in onCompletion on
            // success, failure or cancellation, and only after that does catch sort the error: a
            // migrate failure clears the list and shows the error view, and any other error is
            // queued as an event.
            bookShelfRepository
                .syncBookShelf()
                .handleLoadingEvent()
                .onCompletion { isFetching = false }
                .catch { e ->
                    when (e) {
                        is BookshelfMigrateFailedError -> {
                            uiState.update { it.copy(addToBookshelf = null, errorShow = true) }
                        }
                        else -> uiState.update { it.copy(events = it.events + AddToBookshelfByProductEvent.Error(e)) }
                    }
                }.collect {
                    fetchAddToBookshelfByProduct()
                }
        }
    }

    /**
     * isLoading turns true before the upstream flow starts and false however the flow ends.
     */
    private fun <T> Flow<T>.handleLoadingEvent() = this
        .onStart { uiState.update { it.copy(isLoading = true) } }
        .onCompletion { uiState.update { it.copy(isLoading = false) } }

    fun removeEvent(event: AddToBookshelfByProductEvent) {
        // The remaining events are computed once from the current state
        val events = uiState.value.events.filterNot { it == event }
        // filterNot drops every entry equal to the event, so two queued copies of the same event
        // are both removed.
        uiState.update { s ->
            s.copy(events = events)
        }
    }

    fun fetchAddToBookshelfByProduct() {
        // Set before the coroutine launches, so a resume check made right after this call already
        // sees a fetch in progress.
        isFetching = true
        viewModelScope.launch {
            // The order is read once at launch. A later changeSort starts its own fetch.
            val sortType = uiState.value.sortType
            addToBookshelfRepository.getBookshelfByFilter(filterType, sortType)
                .handleLoadingEvent()
                .onCompletion { isFetching = false }
                .catch { e ->
                    uiState.update { it.copy(events = it.events + AddToBookshelfByProductEvent.Error(e)) }
                }.collect { result ->
                    uiState.update {
                        // A successful load also hides the error view that a migrate failure may
                        // have shown.
                        it.copy(addToBookshelf = result, errorShow = false)
                    }
                }
        }
    }

    fun refresh() {
        // Example: with searchWord "" the filter list is reloaded; with "abc" the search for "abc"
        // runs again in the current order.
        if (uiState.value.searchWord.isEmpty()) {
            fetchAddToBookshelfByProduct()
        } else {
            searchWordUpdate(uiState.value.searchWord)
        }
    }

    fun searchWordUpdate(searchWord: String) {
        // The word is stored first, so a later refresh() takes the same path. An empty word ends
        // the search and reloads the filter list.
        uiState.update {
            it.copy(searchWord = searchWord)
        }
        if (searchWord.isEmpty()) {
            fetchAddToBookshelfByProduct()
            return
        }
        viewModelScope.launch {
            // This flow does not change isLoading or isFetching.
            addToBookshelfRepository.getBookshelfByProduct(
                searchWord = uiState.value.searchWord,
                sortType = uiState.value.sortType
            ).catch { e ->
                uiState.update { it.copy(events = it.events + AddToBookshelfByProductEvent.Error(e)) }
            }.collect { result ->
                uiState.update {
                    it.copy(addToBookshelf = result, errorShow = false)
                }
            }
        }
    }

    fun addAllPurchasedBooks() {
        viewModelScope.launch {
            bookShelfRepository.addAllPurchasedBooks()
                .onCompletion { isFetching = false }
                .catch { e ->
                    uiState.update {
                        it.copy(
                            events = it.events + AddToBookshelfByProductEvent.Error(e),
                            addAllCountDialogShow = false
                        )
                    }
                    // The list is fetched again even when adding fails.
                    fetchAddToBookshelfByProduct()
                }.collect { (purchasedCount, addedCount) ->
                    if (purchasedCount == addedCount) {
                        uiState.update {
                            it.copy(
                                addAllCountDialogShow = false,
                                addAllCountDialogCountNumber = purchasedCount
                            )
                        }
                        fetchAddToBookshelfByProduct()
                    } else {
                        uiState.update {
                            it.copy(
                                addAllCountDialogShow = true,
                                addAllCountDialogCountNumber = purchasedCount
                            )
                        }
                    }
                }
        }
    }

    fun addBookshelfItemByProductId(productId: String) {
        viewModelScope.launch {
            bookShelfRepository
                .addBooksByProductId(productId)
                .handleLoadingEvent()
                .onCompletion { isFetching = false }
                .catch { e -> uiState.update { it.copy(events = it.events + AddToBookshelfByProductEvent.Error(e)) } }
                .collect { refresh() }
        }
    }

    fun thumbDownload(item: BookShelfItem) {
        viewModelScope.launch {
            // Thumbnail errors are only logged and are not queued as events. collect() with no
            // body just runs the download.
            downloadRepository.downloadThumbnails(item.bookUniqueId).catch { e -> Timber.e(e) }.collect()
        }
    }

    fun updateAllBooksAndMigrate() {
        viewModelScope.launch {
            // The bookshelf is cleared first, and the list is loaded only after clearBookShelf
            // emits.
            bookShelfRepository
                .clearBookShelf()
                .handleLoadingEvent()
                .onCompletion { isFetching = false }
                .catch { e -> uiState.update { it.copy(events = it.events + AddToBookshelfByProductEvent.Error(e)) } }
                .collect { fetchAddToBookshelfByProduct() }
        }
    }

    /** OK on the add-all dialog: the dialog event is dropped and every purchased book is added. */
    fun addAllBook(event: AddToBookshelfByProductEvent) {
        removeEvent(event)
        AddToBookshelfByProductAction(this, 0).invoke()
    }

    fun dismissAddAll() {
        // Removes the queued add-all confirmation without adding anything.
        removeEvent(AddToBookshelfByProductEvent.ShowAddAllBookDialog)
    }

    /** The new order is stored, then the list is fetched again in it. */
    fun changeSort(sortType: AddToBookshelfSortType) {
        uiState.update { it.copy(sortType = sortType) }
        refresh()
    }

    fun dismissOrder(event: AddToBookshelfByProductEvent) {
        removeEvent(event)
    }

    /** Queues the add-all confirmation. */
    fun addAll() {
        uiState.update { it.copy(events = it.events + AddToBookshelfByProductEvent.ShowAddAllBookDialog) }
    }

    /** Retry from the error view. */
    fun retry() {
        AddToBookshelfByProductAction(this, 1).invoke()
    }

    /** The add button of a product row adds every purchased book of that product. */
    fun add(item: AddToBookshelfByProductItem) {
        addBookshelfItemByProductId(item.item.productId)
    }

    /** Queues the sort popup. */
    fun showSort() {
        uiState.update { it.copy(events = it.events + AddToBookshelfByProductEvent.ShowOrderSortDialog) }
    }

    fun search(searchWord: String) {
        searchWordUpdate(searchWord)
    }

    /** Back on screen, the list is fetched again unless a fetch is still running. */
    fun onLifecycleEvent(event: Lifecycle.Event) {
        // Other lifecycle events are ignored.
        if (event == Lifecycle.Event.ON_RESUME && !isFetching) {
            refresh()
        }
    }
}
