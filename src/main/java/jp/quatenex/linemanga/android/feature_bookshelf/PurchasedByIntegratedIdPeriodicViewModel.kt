/*
 * Holds the screen state for the periodic purchases grouped under one integrated id. Each loading
 * or deleting method starts a coroutine in viewModelScope and collects a repository flow. It folds
 * each result into _uiState with update, and turns a failure into an Error event added to events.
 * The screen removes events through removeEvent once it has handled them. Deleting several books
 * takes two steps: updateDeleteItemList builds the selection, then deleteBooksFromBookshelf sends
 * it. Impressions are logged once per book id, and scroll positions live in a companion map that
 * all instances share.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.repository.BookShelfRepository
import jp.quatenex.linemanga.android.repository.DownloadRepository
import jp.quatenex.linemanga.android.repository.PurchasedBookshelfRepository
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class PurchasedByIntegratedIdPeriodicViewModel(
    private val downloadRepository: DownloadRepository,
    internal val bookShelfRepository: BookShelfRepository,
    internal val networkStater: NetworkStater,
    private val purchasedBookshelfRepository: PurchasedBookshelfRepository,
    private val prefUtils: PrefUtils,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Read once at construction. It falls back to -1 when the key is missing, and that value is
     * passed unchanged to every repository call below.
     */
    private val integratedId = savedStateHandle.get<Int>("INTEGRATED_ID") ?: -1

    /**
     * Internal and mutable so it can be written here, while the screen observes the read-only
     * uiState.
     */
    internal val _uiState = MutableStateFlow(PurchasedByIntegratedIdPeriodicUiState())
    val uiState = _uiState.asStateFlow()

    // Book ids already logged, so each one is sent only once
    private val loggedBookIds = LinkedHashSet<String>()

    fun removeEvent(event: PurchasedByIntegratedIdPeriodicEvent) {
        // Drops every entry equal to event, not just the first, so repeated equal events disappear
        // together.
        val events = _uiState.value.events.filterNot { it == event }
        _uiState.update { current ->
            current.copy(events = events)
        }
    }

    // ── Analytics logging ────────────────────────────────────────────────────

    fun onVisibleRangeChanged(firstVisibleIndex: Int, lastVisibleIndex: Int, id: IntegratedProductId) {
        val list = _uiState.value.list
        // With no rows loaded, nothing is built and no impression map is sent.
        if (list.isEmpty()) return

        val builder = LineAnalyticsUtil.ItemListBuilder()
        // firstVisibleIndex is inclusive and lastVisibleIndex exclusive; getOrNull stops the loop at the list
        // end, so 2 until 5 over four items logs only indices 2 and 3.
        for (i in firstVisibleIndex until lastVisibleIndex) {
            val item = list.getOrNull(i) ?: break
            // Product rows are never logged. The id set is never cleared, so a book scrolled out
            // and back in is not logged again while this ViewModel lives.
            if (!item.isProductData && item.item.id !in loggedBookIds) {
                loggedBookIds += item.item.id
                builder.addItem(i, "book_id", item.item.id)
                PurchasedByIntegratedIdLogSender.sendBuyBookListLog(
                    index = i,
                    tab = PurchasedByIntegratedIdLogSender.sourceOf(true),
                    isEditMode = false,
                    integratedProductId = id,
                    isSeries = prefUtils.isSeriesViewMode(),
                )
            }
        }

        // Runs after any non-empty list, even when the loop added nothing new and the builder is
        // empty.
        LineAnalyticsUtil.logImpressionMap(
            PurchasedByIntegratedIdLogSender.buildBuyBookParams(
                menu = "bookshelf_buy_book_list",
                tab = PurchasedByIntegratedIdLogSender.sourceOf(true),
                itemList = builder.toString(),
                isSeries = PurchasedByIntegratedIdLogSender.toFlagString(prefUtils.isSeriesViewMode()),
                productIds = id,
            ).params,
        )
    }

    // ── Data-loading coroutines ──────────────────────────────────────────────

    fun confirmHeaderButtonEnable() {
        viewModelScope.launch {
            // catch only covers upstream failures; an exception thrown inside collect is not
            // turned into an Error event.
            // The second argument selects the periodic product of this integrated id.
            purchasedBookshelfRepository.fetchProduct(integratedId, true).catch { t ->
                _uiState.update { it.copy(events = it.events.plus(PurchasedByIntegratedIdPeriodicEvent.Error(t))) }
            }.collect { product ->
                _uiState.update { current ->
                    current.copy(isHeaderButtonEnable = product?.hasDistributed() == true)
                }
            }
        }
    }

    /** Adds the book to the deletion selection, or takes it out when it is already selected. */
    fun updateDeleteItemList(item: BookShelfItem) {
        // The lambda works on the current state. For example, selecting the same item twice
        // removes it again.
        _uiState.update { state ->
            val list = state.deleteItemList
            state.copy(deleteItemList = if (item in list) list - item else list + item)
        }
    }

    fun deleteBooksFromBookshelf() {
        viewModelScope.launch {
            // Takes the selection once, when the coroutine starts.
            val itemsToDelete = _uiState.value.deleteItemList
            bookShelfRepository.addBooks(itemsToDelete).catch { throwable ->
                _uiState.update { it.copy(events = it.events.plus(PurchasedByIntegratedIdPeriodicEvent.Error(throwable))) }
            }.collect {
                // On each emission, the whole selection is cleared, including items toggled after
                // the snapshot was taken, and one DeleteBookComplete is appended.
                _uiState.update { current ->
                    current.copy(
                        deleteItemList = emptyList(),
                        events = current.events.plus(PurchasedByIntegratedIdPeriodicEvent.DeleteBookComplete),
                    )
                }
            }
        }
    }

    fun deleteByBookIdFromBookshelf(item: BookShelfItem) {
        viewModelScope.launch {
            // Hides a single book by id and leaves deleteItemList untouched.
            bookShelfRepository.hideBook(item.id).catch { throwable ->
                _uiState.update { it.copy(events = it.events.plus(PurchasedByIntegratedIdPeriodicEvent.Error(throwable))) }
            }.collect {
                _uiState.update { current ->
                    current.copy(events = current.events.plus(PurchasedByIntegratedIdPeriodicEvent.DeleteBookComplete))
                }
            }
        }
    }

    fun fetchCampaignMessage2() {
        viewModelScope.launch {
            purchasedBookshelfRepository
                .fetchPurchaseLabel(integratedId)
                .catch { throwable ->
                    _uiState.update { it.copy(events = it.events.plus(PurchasedByIntegratedIdPeriodicEvent.Error(throwable))) }
                }
                .collect { label ->
                    if (label != null) {
                        // Only a non-null label opens the popup. Each non-null emission appends
                        // its own ShowCampaignPopup event.
                        _uiState.update { current ->
                            current.copy(
                                events = current.events.plus(PurchasedByIntegratedIdPeriodicEvent.ShowCampaignPopup(label)),
                            )
                        }
                    }
                }
        }
    }

    /** Remembers the first visible row for [id], so the list reopens there while the app runs. */
    fun saveScrollPosition(id: IntegratedProductId?, index: Int) {
        // Writes to the shared companion map, so a position saved here is also seen by other
        // instances. A null id is a valid key of its own.
        scrollPositions[id] = index
    }

    /** The row saved by [saveScrollPosition] for [id], or 0. */
    fun scrollPosition(id: IntegratedProductId?): Int = scrollPositions[id] ?: 0

    fun fetchPurchasedByIntegratedIdPeriodic() {
        viewModelScope.launch {
            purchasedBookshelfRepository
                .fetchPeriodicPurchasesByIntegratedId(integratedId)
                .catch { t -> _uiState.update { it.copy(events = it.events.plus(PurchasedByIntegratedIdPeriodicEvent.Error(t))) } }
                .collect { list -> _uiState.update { it.copy(list = list) } }
        }
    }

    fun thumbDownload(item: BookShelfItem) {
        viewModelScope.launch {
            // Failures are only logged and never reach events. The empty collect() just runs the
            // flow for its side effects.
            downloadRepository.downloadThumbnails(item.bookUniqueId)
                .catch { Timber.e(it) }
                .collect()
        }
    }

    private companion object {
        /**
         * Lives as long as the process and is never pruned, so it keeps one entry for each id ever
         * saved.
         */
        val scrollPositions = mutableMapOf<IntegratedProductId?, Int>()
    }
}
