/*
 * Backs a purchased-bookshelf screen for one integrated id. Navigation arguments are read from the
 * SavedStateHandle once, at construction. A single MutableStateFlow holds the screen state, and
 * every method changes it with copy. Events are appended to a list in that state, and nothing here
 * removes them.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.repository.BookShelfRepository
import jp.quatenex.linemanga.android.repository.PurchasedBookshelfRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class PurchasedByIntegratedIdViewModel(
    internal val purchasedBookshelfRepository: PurchasedBookshelfRepository,
    internal val prefUtils: PrefUtils,
    internal val bookShelfRepository: BookShelfRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    val title: String = savedStateHandle["TITLE"] ?: ""
    val bookId: String = savedStateHandle["BOOK_ID"] ?: ""
    /**
     * Missing arguments fall back to defaults. A missing INTEGRATED_ID gives -1, which is still
     * passed to both repository calls in init.
     */
    val integratedId: Int = savedStateHandle["INTEGRATED_ID"] ?: -1
    /**
     * Null means no tab was requested, so init derives the tab from the fetched item.
     */
    private val initialTab: Int? = savedStateHandle["INITIAL_TAB"]

    internal val mutableUiState = MutableStateFlow(PurchasedByIntegratedIdUiState())
    /**
     * This is the same instance as mutableUiState, so writes through either name reach uiState.
     */
    internal val _uiState: MutableStateFlow<PurchasedByIntegratedIdUiState> get() = mutableUiState
    val uiState: StateFlow<PurchasedByIntegratedIdUiState> = mutableUiState.asStateFlow()

    init {
        mutableUiState.update {
            it.copy(title = title, integratedId = integratedId)
        }

        // Both fetches run in one coroutine, and collect suspends until its flow completes, so the
        // product id is requested only after the tab lookup ends.
        viewModelScope.launch {
            if (initialTab == null) {
                purchasedBookshelfRepository.fetchBookShelfItem(integratedId)
                    .catch { e ->
                        mutableUiState.update {
                            // catch ends the flow after queuing the error, so initialTabPosition
                            // keeps its prior value and execution continues to the product fetch.
                            it.copy(events = it.events + PurchasedByIntegratedIdEvent.Error(e))
                        }
                    }
                    .collect {
                        // A null item counts as non-periodic: null or false gives tab 1, and only
                        // true gives tab 0.
                        mutableUiState.update { s ->
                            // 定期購入の場合はタブ0、それ以外はタブ1
                            s.copy(initialTabPosition = if (it?.isPeriodic == true) 0 else 1)
                        }
                    }
            } else {
                mutableUiState.update {
                    it.copy(initialTabPosition = initialTab)
                }
            }

            // Failures here are only logged, so integratedProductId stays unchanged and no event
            // is queued.
            purchasedBookshelfRepository.fetchIntegratedProductId(integratedId)
                .catch { e ->
                    Timber.e(e)
                }
                .collect { product ->
                    mutableUiState.update {
                        it.copy(integratedProductId = product)
                    }
                }
        }
    }

    fun toggleLoading() {
        mutableUiState.update {
            it.copy(editMode = !mutableUiState.value.editMode)
        }
    }

    internal fun <T> Flow<T>.handleLoadingEvent(): Flow<T> =
        onStart { }.onCompletion { }

    fun checkAndDeleteExpireBooks() {
        viewModelScope.launch {
            bookShelfRepository.checkAndDeleteExpireBooks().catch {
                Timber.d("errpr $it")
            }.collect {
                // Each emission above 0 queues one notice dialog event, and 0 adds nothing.
                if (it > 0) {
                    mutableUiState.update { state ->
                        state.copy(events = state.events + PurchasedByIntegratedIdEvent.ShowBookExpirationNoticeDialog)
                    }
                }
            }
        }
    }

    /** A tab finished deleting its selected books: edit mode ends and the counts are read again. */
    fun selectAll(checked: Boolean) {
        // Edit mode is cleared before the launch, so uiState leaves edit mode even if the action
        // suspends or fails.
        mutableUiState.update { it.copy(editMode = false) }
        viewModelScope.launch {
            // checked picks the action: true runs the periodic count action and false the regular
            // one, and each receives this view model.
            if (checked) FetchPeriodicBookCountAction(this@PurchasedByIntegratedIdViewModel).invoke()
            else FetchBookCountAction(this@PurchasedByIntegratedIdViewModel).invoke()
        }
    }

    /** A periodic product was tapped: outside edit mode its full episode list opens. */
    fun selectItem(item: BookShelfItem, editMode: Boolean) {
        // The editMode argument comes from the caller, not from uiState.
        if (editMode) return
        viewModelScope.launch { integratedProductAttributesToOpenFullEpisode(item) }
    }

    /** For the BOOK_ID argument: opens it when downloaded, otherwise prepares its download. */
    fun checkDownloadStatusArgumentBook() {
        viewModelScope.launch {
            // bookId is read once at construction, so every call checks the same book.
            CheckDownloadStatusArgumentBookAction(this@PurchasedByIntegratedIdViewModel, bookId).invoke()
        }
    }
}
