/*
 * Keeps the screen state for adding a product's or series' volumes to the bookshelf, published as
 * a single read-only StateFlow. On creation it syncs the bookshelf and then loads the
 * add-to-bookshelf list. Every action except thumbnail download (adding one item, adding all
 * missing items, clearing the shelf) runs a repository flow and, on each emission, reloads that
 * list through fetchAddToBookshelf. Failures are appended as Error events, which the UI is
 * expected to handle and then drop through removeEvent.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf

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
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class AddToBookshelfListViewModel(
    private val bookShelfRepository: BookShelfRepository,
    private val downloadRepository: DownloadRepository,
    private val addToBookshelfRepository: AddToBookshelfRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    internal val mutableUiState = MutableStateFlow(AddToBookshelfListUiState())
    val uiState: StateFlow<AddToBookshelfListUiState> = mutableUiState.asStateFlow()

    /**
     * A missing product_id becomes an empty string, while series_id stays nullable and is passed
     * to getAddToBookshelf unchanged.
     */
    private val productId: String = savedStateHandle["product_id"] ?: ""
    private val seriesId: String? = savedStateHandle["series_id"]

    init {
        viewModelScope.launch {
            // The list is fetched once per emission of the sync flow; if sync throws, catch ends
            // the flow and no fetch happens.
            bookShelfRepository.syncBookShelf()
                .handleLoadingEvent()
                .catch {
                    // A migration failure clears the list and sets errorShow instead of queueing
                    // an event; any other error is queued as an Error event.
                    if (it is BookshelfMigrateFailedError) {
                        mutableUiState.update { uiState ->
                            uiState.copy(addToBookshelf = null, errorShow = true)
                        }
                    } else {
                        mutableUiState.update { uiState ->
                            uiState.copy(
                                events = uiState.events + AddToBookshelfListEvent.Error(it)
                            )
                        }
                    }
                }
                .collect { fetchAddToBookshelf() }
        }
    }

    /**
     * Each call launches its own coroutine, so calls made close together can run at the same time.
     * Each successful emission replaces addToBookshelf and resets errorShow to false.
     */
    private fun fetchAddToBookshelf() {
        viewModelScope.launch {
            addToBookshelfRepository
                .getAddToBookshelf(seriesId, productId)
                .handleLoadingEvent()
                .catch {
                    mutableUiState.update { uiState ->
                        uiState.copy(
                            events = uiState.events + AddToBookshelfListEvent.Error(it)
                        )
                    }
                }.collect { bookshelf ->
                    mutableUiState.update { uiState ->
                        uiState.copy(addToBookshelf = bookshelf, errorShow = false)
                    }
                }
        }
    }

    // Shows the loading state while the flow is being collected.
    private fun <T> Flow<T>.handleLoadingEvent(): Flow<T> =
        onStart { mutableUiState.update { uiState -> uiState.copy(isLoading = true) } }
            .onCompletion {
                // onCompletion also runs on failure or cancellation, so isLoading is reset before
                // the downstream catch sees an exception. All flows share this one flag, so when
                // flows overlap, the first to finish clears it.
                mutableUiState.update { uiState -> uiState.copy(isLoading = false) }
            }

    fun removeEvent(event: AddToBookshelfListEvent) {
        // Removes every event equal to the given one, not just the first match.
        val events = mutableUiState.value.events.filterNot { it == event }
        mutableUiState.update { uiState ->
            uiState.copy(events = events)
        }
    }

    fun addBookShelfItem(item: BookShelfItem) {
        viewModelScope.launch {
            // Unlike the other actions, this flow is not wrapped in handleLoadingEvent, so a
            // single-item update shows no loading state.
            bookShelfRepository.updateBook(item)
                .catch {
                    mutableUiState.update { uiState ->
                        uiState.copy(
                            events = uiState.events + AddToBookshelfListEvent.Error(it)
                        )
                    }
                }
                .collect { fetchAddToBookshelf() }
        }
    }

    fun addBookShelfItems() {
        viewModelScope.launch {
            // Does nothing until a list has been loaded.
            val bookshelf = mutableUiState.value.addToBookshelf?.list ?: return@launch
            bookShelfRepository
                .addBooks(ArrayList(bookshelf.filterNot { it.isAdd }.map { it.item }))
                .handleLoadingEvent()
                .catch {
                    mutableUiState.update { uiState ->
                        uiState.copy(
                            events = uiState.events + AddToBookshelfListEvent.Error(it)
                        )
                    }
                }
                .collect { fetchAddToBookshelf() }
        }
    }

    fun thumbDownload(item: BookShelfItem) {
        viewModelScope.launch {
            // Download errors are only logged and never reach the UI state.
            downloadRepository.downloadThumbnails(item.bookUniqueId)
                .catch { Timber.e(it) }
                .collect()
        }
    }

    /**
     * Clears the bookshelf and then reloads the list after each emission of the clear flow.
     */
    fun updateAllBooksAndMigrate() {
        viewModelScope.launch {
            bookShelfRepository
                .clearBookShelf()
                .handleLoadingEvent()
                .catch {
                    mutableUiState.update { uiState ->
                        uiState.copy(
                            events = uiState.events + AddToBookshelfListEvent.Error(it)
                        )
                    }
                }
                .collect { fetchAddToBookshelf() }
        }
    }

    /**
     * Only queues the dialog event; showing the dialog and removing the event are left to the UI.
     */
    fun showAddAllBooksDialog() {
        mutableUiState.update { uiState ->
            uiState.copy(events = uiState.events + AddToBookshelfListEvent.ShowAddAllBookDialog)
        }
    }
}
