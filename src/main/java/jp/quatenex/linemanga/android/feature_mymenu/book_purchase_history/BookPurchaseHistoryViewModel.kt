/*
 * Holds the purchase-history screen's state in one StateFlow, fed by four paging loaders, one each
 * for the date, periodic, alphabetical and search listings. At construction the view model gives
 * every loader the view model's coroutine scope and its listing type. After that, loader callbacks
 * write pages, loading flags and removals into the state through atomic update calls. Before a
 * search page is stored, the cached bookshelf items are reloaded and each row's download state and
 * button are recomputed against them. Screens react through the events list: requestListUpdate
 * adds UpdateList and removeEvent drops an event once it is handled.
 */
package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.utils.Consts
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.repository.BookPurchaseHistoryRepository2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookPurchaseHistoryViewModel(
    internal val ioDispatcher: CoroutineDispatcher,
    internal val dateLoader: BuyHistoryAutoPagingLoader2,
    internal val periodicLoader: BuyHistoryAutoPagingLoader2,
    internal val alphabeticalLoader: BuyHistoryAutoPagingLoader2,
    internal val searchLoader: BuyHistoryAutoPagingLoader2,
    internal val prefUtils: PrefUtils,
    internal val repository: BookPurchaseHistoryRepository2
) : ViewModel() {

    /**
     * Writes go only through update, whose compare-and-set retry keeps changes from loader
     * callbacks and IO-thread work from overwriting each other.
     */
    internal val mutableUiState: MutableStateFlow<BookPurchaseHistoryHistoryListUiState> =
        MutableStateFlow(BookPurchaseHistoryHistoryListUiState())
    val uiState: StateFlow<BookPurchaseHistoryHistoryListUiState> = mutableUiState.asStateFlow()
    /**
     * Cold flow: each collector gets its own merged stream of errors from all four loaders, and
     * nothing is gathered until collection starts.
     */
    val error: Flow<Throwable> = flow {
        emitAll(merge(dateLoader.error, periodicLoader.error, alphabeticalLoader.error, searchLoader.error))
    }
    /**
     * Snapshot of purchased books from the repository. It is empty until a reload runs, so before
     * then every row resolves to NOT_DOWNLOADED.
     */
    internal var bookShelfItems: List<BookShelfItem> = emptyList()

    /**
     * Scope and type are set before any loader call, so loader work runs in viewModelScope and is
     * cancelled when the view model is cleared.
     */
    init {
        dateLoader.scope = viewModelScope
        periodicLoader.scope = viewModelScope
        alphabeticalLoader.scope = viewModelScope
        searchLoader.scope = viewModelScope
        dateLoader.type = Consts.BookPurchaseHistoryType.DATE
        periodicLoader.type = Consts.BookPurchaseHistoryType.PERIODIC
        alphabeticalLoader.type = Consts.BookPurchaseHistoryType.ALPHABETICAL
        searchLoader.type = Consts.BookPurchaseHistoryType.SEARCH
    }

    /**
     * Runs the repository read on ioDispatcher and suspends the caller until bookShelfItems has
     * been replaced.
     */
    private suspend fun reloadBookShelfData() {
        withContext(ioDispatcher) {
            bookShelfItems = repository.getPurchasedBooks()
        }
    }

    // Returns the list with updated copies in place of items whose download state or button changed.
    internal fun createUiModels(
        data: List<BuyHistoryUIModel>?,
        isNotOldBookShelfMode: Boolean
    ): List<BuyHistoryUIModel> {
        // A null page yields an empty list rather than failing.
        if (data == null) {
            return emptyList()
        }
        // Starts as a copy of the input, so rows whose state and button are unchanged keep their
        // original instances.
        val result = data.toMutableList()
        data.forEachIndexed { index, model ->
            val updated = BuyHistoryUIModel(
                productName = model.productName,
                bookName = model.bookName,
                sellingPrice = model.sellingPrice,
                bookId = model.bookId,
                bookUniqueId = model.bookUniqueId,
                type = model.type,
                episodeVolume = model.episodeVolume,
                regularPrice = model.regularPrice,
                name = model.name,
                productId = model.productId,
                didFullPurchase = model.didFullPurchase,
                distributorType = model.distributorType,
                buyDate = model.buyDate,
                downloadLimit = model.downloadLimit,
                payedFixedTerm = model.payedFixedTerm,
                downloadState = model.downloadState,
                usedCouponInfoText = model.usedCouponInfoText,
                isLastItem = model.isLastItem,
                buttonKind = model.buttonKind
            )
            // Linear search by bookUniqueId; on duplicates the first match wins.
            val shelfItem = findBookShelfItem(model.bookUniqueId)
            // True in new-shelf mode when the book is absent or not in download mode; the button
            // then depends only on expiry and presence, not on download state.
            val bookShelfCheck = isNotOldBookShelfMode && (shelfItem == null || !shelfItem.isDownloadMode)

            val now = System.currentTimeMillis()
            val downloadLimit = model.downloadLimit
            // A null limit never expires; a limit equal to the current time already counts as
            // expired.
            val isExpired = downloadLimit != null && now >= downloadLimit.time

            // Examples: a shelf item with downloaded=false and isDownloadMode=true gives
            // DOWNLOADING. In old mode, not downloaded and not in download mode, progress 0 gives
            // NOT_DOWNLOADED and progress 40 gives DOWNLOADING. In new mode with download mode
            // off, the result is DOWNLOADED even if the book is not downloaded.
            updated.downloadState = when {
                shelfItem == null -> BuyHistoryUIModel.DownloadState.NOT_DOWNLOADED
                !shelfItem.downloaded && (shelfItem.isDownloadMode || !isNotOldBookShelfMode) -> {
                    if (shelfItem.currentProgress == 0 && !isNotOldBookShelfMode && !shelfItem.isDownloadMode) {
                        BuyHistoryUIModel.DownloadState.NOT_DOWNLOADED
                    } else {
                        BuyHistoryUIModel.DownloadState.DOWNLOADING
                    }
                }
                else -> BuyHistoryUIModel.DownloadState.DOWNLOADED
            }

            // Example: new mode, no shelf item, not expired gives TO_BOOKSHELF; with a shelf item
            // it gives READ; once past downloadLimit either case gives EXPIRED.
            if (bookShelfCheck) {
                if (isExpired) {
                    updated.buttonKind = BuyHistoryUIModel.BookPurchaseHistoryButtonKind.EXPIRED
                } else {
                    if (shelfItem != null) {
                        updated.buttonKind = BuyHistoryUIModel.BookPurchaseHistoryButtonKind.READ
                    } else {
                        updated.buttonKind = BuyHistoryUIModel.BookPurchaseHistoryButtonKind.TO_BOOKSHELF
                    }
                }
            } else {
                // An expired book that is already DOWNLOADED still offers READ; any other state
                // shows EXPIRED.
                if (isExpired) {
                    when (updated.downloadState) {
                        BuyHistoryUIModel.DownloadState.DOWNLOADED -> {
                            updated.buttonKind = BuyHistoryUIModel.BookPurchaseHistoryButtonKind.READ
                        }
                        else -> {
                            updated.buttonKind = BuyHistoryUIModel.BookPurchaseHistoryButtonKind.EXPIRED
                        }
                    }
                } else {
                    when (updated.downloadState) {
                        BuyHistoryUIModel.DownloadState.NOT_DOWNLOADED -> {
                            updated.buttonKind = BuyHistoryUIModel.BookPurchaseHistoryButtonKind.DOWNLOAD
                        }
                        BuyHistoryUIModel.DownloadState.DOWNLOADING -> {
                            updated.buttonKind = BuyHistoryUIModel.BookPurchaseHistoryButtonKind.DOWNLOADING
                        }
                        else -> {
                            updated.buttonKind = BuyHistoryUIModel.BookPurchaseHistoryButtonKind.READ
                        }
                    }
                }
            }

            // Comparing against the input row means only changed rows are replaced.
            if (updated.downloadState != model.downloadState || updated.buttonKind != model.buttonKind) {
                result[index] = updated
            }
        }
        return result
    }

    /**
     * Removes every event equal to the given one, not just the first.
     */
    fun removeEvent(event: BookPurchaseHistoryHistoryListEvent) {
        mutableUiState.update { state ->
            state.copy(
                events = state.events.filter { it != event }
            )
        }
    }

    fun findBookShelfItem(bookId: String): BookShelfItem? {
        return bookShelfItems.find { it.bookUniqueId == bookId }
    }

    /**
     * Appends without checking, so repeated calls can queue UpdateList more than once.
     */
    fun requestListUpdate() {
        mutableUiState.update { state ->
            state.copy(
                events = state.events + BookPurchaseHistoryHistoryListEvent.UpdateList
            )
        }
    }

    /**
     * With no search word, nothing is requested.
     */
    fun loadMoreForSearch() {
        val word = mutableUiState.value.searchWord
        if (word.isEmpty()) {
            return
        }
        searchLoader.loadMore(
            word,
            // Same updates as PurchaseHistoryFilterAction kinds 3 and 4: the start clears the
            // loading flag, the end clears it together with the first-load flag.
            { mutableUiState.update { it.copy(isLoading = false) } },
            { mutableUiState.update { it.copy(isFirstLoad = false, isLoading = false) } },
        ) { response, page, lastPage ->
            reloadBookShelfData()
            // Built after the reload, so download states reflect the latest shelf contents; page
            // and lastPage pass through from the loader unchanged.
            val newHistories = LoadedBookHistory(
                page,
                createUiModels(
                    response,
                    isNotOldBookShelfMode = !prefUtils.isOldBookShelfMode()
                ),
                lastPage
            )
            // Storing search results also switches the shown type to SEARCH.
            mutableUiState.update { state ->
                state.copy(
                    type = BookPurchaseHistoryType.SEARCH,
                    searchHistories = newHistories
                )
            }
        }
    }

    /**
     * The removal goes to all four loaders, because the book may appear in any listing; each
     * callback rewrites only its own list.
     */
    fun removeItem(bookId: String) {
        dateLoader.removeItem(bookId) {
            mutableUiState.update { state ->
                state.copy(
                    dateHistories = LoadedBookHistory.withList(state.dateHistories, it)
                )
            }
        }
        alphabeticalLoader.removeItem(bookId) {
            mutableUiState.update { state ->
                state.copy(
                    alphabeticHistories = LoadedBookHistory.withList(state.alphabeticHistories, it)
                )
            }
        }
        periodicLoader.removeItem(bookId) {
            mutableUiState.update { state ->
                state.copy(
                    periodicHistories = LoadedBookHistory.withList(state.periodicHistories, it)
                )
            }
        }
        searchLoader.removeItem(bookId) {
            mutableUiState.update { state ->
                state.copy(
                    searchHistories = LoadedBookHistory.withList(state.searchHistories, it)
                )
            }
        }
    }

    /**
     * Refreshes the shelf cache and then queues UpdateList, both on ioDispatcher. This is sound
     * because update is atomic.
     */
    fun updateForBookShelfData() {
        viewModelScope.launch {
            withContext(ioDispatcher) {
                bookShelfItems = repository.getPurchasedBooks()
                requestListUpdate()
            }
        }
    }

    // Start and end of a page load, for the loaders the screen binds.
    fun insertPeriodicData() = mutableUiState.update { it.copy(isLoading = true) }
    /**
     * The finishing variants also clear isFirstLoad, so the first completed page ends the
     * first-load state.
     */
    fun updatePeriodicData() = mutableUiState.update { it.copy(isFirstLoad = false, isLoading = false) }
    fun insertDateData() = mutableUiState.update { it.copy(isLoading = true) }
    fun updateDateData() = mutableUiState.update { it.copy(isFirstLoad = false, isLoading = false) }
    fun insertAlphabeticData() = mutableUiState.update { it.copy(isLoading = true) }
    fun updateAlphabeticData() = mutableUiState.update { it.copy(isFirstLoad = false, isLoading = false) }

    /**
     * Each call builds a new LoadMoreForDateLoader bound to this view model and runs it.
     */
    suspend fun loadMoreForDate(list: List<BuyHistoryUIModel>, page: Int, hasNext: Boolean) =
        LoadMoreForDateLoader(this).invoke(list, page, hasNext)

    /**
     * Same pattern as the date listing, with a new LoadMoreForPeriodicLoader on each call.
     */
    suspend fun loadMoreForPeriodic(list: List<BuyHistoryUIModel>, page: Int, hasNext: Boolean) =
        LoadMoreForPeriodicLoader(this).invoke(list, page, hasNext)

    /**
     * Passing null clears the stored expired-book name.
     */
    fun expireBookName(name: String?) {
        mutableUiState.update { it.copy(expireBookName = name) }
    }

    /**
     * Records the selected tab in the state; the loaders are not touched.
     */
    fun updateSelectedTab(type: BookHistoryType) {
        mutableUiState.update { it.copy(bookHistoryType = type) }
    }
}
