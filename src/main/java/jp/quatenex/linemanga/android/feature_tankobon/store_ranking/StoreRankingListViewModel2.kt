/*
 * Builds the paged store ranking list shown on screen and holds it in a single UI state flow.
 * loadItems checks connectivity, then collects the repository's ranking flow, and each emitted
 * page goes through collectPage. For book rankings, collectPage first merges that page's promotion
 * campaign infos and only then converts the page into list items, so each item's coin-back flag
 * can use them. It appends the new items to the shown list. Failures are added to the state's
 * event list, which the screen clears one at a time with removeEvent. updateItemListStatus later
 * recomputes the buttons of items already shown.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.PromotionCampaignInfo
import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.data.StoreRankingList
import jp.quatenex.linemanga.android.data.StoreRankingListGenreType
import jp.quatenex.linemanga.android.data.StoreRankingType
import jp.quatenex.linemanga.android.data.download.DownloadStatus
import jp.quatenex.linemanga.android.repository.BookShelfRepository
import jp.quatenex.linemanga.android.repository.GarriFenRepository2
import jp.quatenex.linemanga.android.repository.RankingListRepository
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorkerUtilByInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StoreRankingListViewModel2(
    private val rankingListRepository: RankingListRepository,
    private val garriFenRepository: GarriFenRepository2,
    private val networkStater: NetworkStater,
    private val downloadWorkerUtilByInject: DownloadWorkerUtilByInject,
    private val bookshelfRepository: BookShelfRepository,
) : ViewModel() {

    internal var lastRequestTime: Long? = null

    /**
     * The writable source of the screen state; all changes go through update or copy, and uiState
     * exposes it read-only.
     */
    internal val mutableUiState = MutableStateFlow(StoreRankingListUiState())
    val uiState = mutableUiState.asStateFlow()

    // Four hours, in milliseconds.
    internal val refreshIntervalMillis: Long = 4 * 60 * 60 * 1000

    val initialPage = 1

    /**
     * Starts at 1 and afterwards takes the page number of the last StoreRankingList passed to
     * collectPage.
     */
    var currentPage: Int = initialPage
        internal set

    /**
     * Keyed by product id and only ever grows by merging; with Map plus, a key fetched later
     * replaces the earlier value.
     */
    var promotionCampaignInfos = mapOf<String, PromotionCampaignInfo>()
    /**
     * A plain var rather than part of uiState, so collectors of uiState are not notified when it
     * changes.
     */
    var loadingState: StoreRankingListLoadingState = StoreRankingListLoadingState.INITIAL

    /**
     * Drops every entry whose type is not BOOK and maps each remaining book to its two action
     * buttons and its coin-back flag.
     */
    private suspend fun convertStoreRankingListItems(list: List<BookDTO>): List<StoreRankingListItem> {
        return list.mapNotNull {
            if (it.type != ItemType.BOOK) {
                return@mapNotNull null
            }

            val book = it.book
            // firstOrNull takes only the first emission of the bookshelf flow; an empty flow gives
            // null, which counts as not on the shelf.
            val triedRead = book.hasAlreadyPurchased() || bookshelfRepository.containsBook(book.id).firstOrNull() == true
            val productId = book.productId
            // True only when the book has a product id and the campaign map holds an entry for it
            // with a non-null promotionId.
            val isBulkCoinBack = productId != null && promotionCampaignInfos[productId]?.promotionId != null
            val downloading = downloadWorkerUtilByInject.getDownloadStatus(it.id) == DownloadStatus.DOWNLOADING
            // Example: a book that is not purchased but is on the shelf and downloading gives
            // DOWNLOADING; a book that is neither purchased nor shelved but has enableBuy set
            // gives BUY.
            val primary = when {
                triedRead -> {
                    if (downloading) {
                        StoreRankingListPrimaryActionButtonType.DOWNLOADING
                    } else {
                        StoreRankingListPrimaryActionButtonType.READ
                    }
                }
                book.enableBuy -> StoreRankingListPrimaryActionButtonType.BUY
                else -> StoreRankingListPrimaryActionButtonType.NOTHING
            }

            val sampleBookId = book.sampleBookId
            val secondary = when {
                // A sample is offered only when a sample id is present and non-empty, the book can
                // be bought, and it has not been purchased or shelved.
                !sampleBookId.isNullOrEmpty() && book.enableBuy && !triedRead -> StoreRankingListSecondaryActionButtonType.READ_SAMPLE
                else -> StoreRankingListSecondaryActionButtonType.NOTHING
            }
            StoreRankingListItem(book, isBulkCoinBack, primary, secondary)
        }
    }

    private suspend fun collectPage(list: StoreRankingList) {
        if (list.type == StoreRankingType.BOOKS) {
            val ids = list.items.map { it.productId }
            // Collecting suspends until the campaign flow completes. If that flow fails,
            // handleFlowEvent records an error event and this page is still converted, using
            // whatever infos were merged before.
            handleFlowEvent(garriFenRepository.getPromotionCampaignInfoMap(ArrayList(ids))).collect {
                promotionCampaignInfos = promotionCampaignInfos + it
            }
        }
        currentPage = list.page
        // A null list counts as empty, and each page is appended after the items already shown.
        val oldItems = uiState.value.listItems ?: listOf()
        val items = convertStoreRankingListItems(list.items)
        mutableUiState.update {
            it.copy(
                listItems = oldItems + items,
                canLoadMore = list.hasNext,
            )
        }
    }

    /**
     * filter removes every entry equal to the given event, not just the first one.
     */
    fun removeEvent(event: StoreRankingListEvent) {
        val events = mutableUiState.value.events.filter { it != event }
        mutableUiState.update {
            it.copy(
                events = events,
            )
        }
    }

    /**
     * catch handles only exceptions from upstream and ends the flow normally. Because onCompletion
     * comes after it, LOADED is set on success and after a caught failure alike.
     */
    private fun <T> handleFlowEvent(flow: Flow<T>): Flow<T> {
        return flow
            .onStart {
                loadingState = StoreRankingListLoadingState.LOADING
            }
            .catch { cause: Throwable ->
                mutableUiState.update {
                    it.copy(
                        events = it.events + StoreRankingListEvent.Error(cause),
                    )
                }
            }
            .onCompletion {
                loadingState = StoreRankingListLoadingState.LOADED
            }
    }

    fun loadItems(
        type: StoreRankingListGenreType,
        genre: RankingGenre,
        page: Int,
    ) {
        // When offline, nothing is launched and loadingState is left unchanged; only a
        // NetworkError event is queued.
        if (!networkStater.isNetworkConnected()) {
            mutableUiState.update {
                it.copy(
                    events = it.events + StoreRankingListEvent.NetworkError,
                )
            }
            return
        }
        // The collection runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        // Each page the repository emits is appended again by collectPage.
        viewModelScope.launch {
            handleFlowEvent(
                rankingListRepository.observeRankingList(
                    type,
                    genre.id,
                    page,
                ),
            ).collect {
                collectPage(it)
            }
        }
    }

    /**
     * Recomputes the action buttons of the items already shown. isGarriFenCoinBack is kept as
     * is and campaign infos are not fetched again.
     */
    fun updateItemListStatus() {
        // update is inline, so the suspend bookshelf lookups can run inside its lambda. update
        // retries the lambda if the state changes meanwhile, which repeats those lookups.
        viewModelScope.launch {
            mutableUiState.update {
                it.copy(
                    listItems = it.listItems?.map {
                        val book = it.book
                        // This is the same object as book; both names are used below for the same
                        // checks.
                        val incomplete = it.book
                        val isBookRead =
                            incomplete.hasAlreadyPurchased() || bookshelfRepository.containsBook(incomplete.id).firstOrNull() == true
                        val primary = if (isBookRead) {
                            if (downloadWorkerUtilByInject.getDownloadStatus(book.id) == DownloadStatus.DOWNLOADING) {
                                StoreRankingListPrimaryActionButtonType.DOWNLOADING
                            } else {
                                StoreRankingListPrimaryActionButtonType.READ
                            }
                        } else {
                            if (incomplete.enableBuy) {
                                StoreRankingListPrimaryActionButtonType.BUY
                            } else {
                                StoreRankingListPrimaryActionButtonType.NOTHING
                            }
                        }

                        val sampleBookId = book.sampleBookId
                        val secondary = when {
                            !sampleBookId.isNullOrEmpty() && book.enableBuy && !isBookRead -> StoreRankingListSecondaryActionButtonType.READ_SAMPLE
                            else -> StoreRankingListSecondaryActionButtonType.NOTHING
                        }
                        StoreRankingListItem(book, it.isGarriFenCoinBack, primary, secondary)
                    },
                )
            }
        }
    }
}
