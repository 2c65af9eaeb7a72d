/*
 * Loads the bookshelf's subscription list page by page, with tag filtering, plus recommendation
 * and campaign data, into one state flow for the UI. Each list request reads the ordering from
 * preferences and passes through handleFlowEvent, which records loading and errors.
 * updateFromResult then writes the products, tags, cursor and delete limit. One-shot events such
 * as scroll-to-top and errors queue in the state until consumeEvent removes them. Shared scroll
 * and subscription-update flows, collected from init, add a scroll event or rerun the initial
 * load.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import jp.quatenex.linemanga.android.data.bookshelf.SubscriptionsListResult
import jp.quatenex.linemanga.android.data.bookshelf.SubscriptionsOrdering
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.feature_bookshelf.event.BookshelfOnScrollTopEvent
import jp.quatenex.linemanga.android.feature_bookshelf.event.OnReceiveSubscriptionUpdateEvent
import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct
import jp.quatenex.linemanga.android.repository.LineRepository
import jp.quatenex.linemanga.android.repository.SubscriptionsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineDispatcher

class SubscriptionsViewModel(
    internal val subscriptionsRepository: SubscriptionsRepository,
    internal val lineRepository: LineRepository,
    internal val prefUtils: PrefUtils,
    internal val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {

    internal val uiState = MutableStateFlow(SubscriptionsUiState())
    /**
     * Both getters return the same MutableStateFlow as uiState, so writes through any of them
     * reach uiStateFlow.
     */
    internal val _uiState: MutableStateFlow<SubscriptionsUiState> get() = uiState
    internal val mutableUiState: MutableStateFlow<SubscriptionsUiState> get() = uiState
    val uiStateFlow: StateFlow<SubscriptionsUiState> = uiState.asStateFlow()

    /**
     * Cursor returned with the last page. Null makes the next non-clearing readProductList start
     * from the first page.
     */
    internal var continuationCursor: String? = null
    internal var pageIndex: Int = 0
    /**
     * Stays -1 until the first list result arrives. After that it holds config.deleteLimit from
     * the latest result.
     */
    internal var deleteLimit: Int = -1

    init {
        initLoading()
        viewModelScope.launch {
            BookshelfOnScrollTopEvent.scrollTopFlow.collect { bookshelfScrollTopEvent ->
                if (bookshelfScrollTopEvent == BookshelfTab.SUBSCRIPTION) {
                    // Appends rather than replaces, so earlier queued events stay until
                    // consumeEvent drops them.
                    val newEvents = uiState.value.events + SubscriptionsEvent.ShouldScrollTop
                    uiState.update { it.copy(events = newEvents) }
                }
            }
        }
        viewModelScope.launch {
            // Each update event reruns the whole initial load, which also refetches
            // recommendations and campaigns.
            OnReceiveSubscriptionUpdateEvent.subscriptionUpdateFlow.collect {
                initLoading()
            }
        }
        viewModelScope.launch {
            observeZeroPassUpdates()
        }
        viewModelScope.launch {
            observeBookshelfTabChanges()
        }
    }

    private fun initLoading() {
        // Falls back to the LAST_READ_UNREAD parameter when the preference key is absent.
        val ordering = SubscriptionsOrdering.of(prefUtils.preferences.getString(
            "PREF_KEY_SUBSCRIPTIONS_ORDERING",
            SubscriptionsOrdering.LAST_READ_UNREAD.param
        )!!)
        viewModelScope.launch {
            // Requests the first page with no cursor, no tag filter and no refresh flag. The
            // result replaces the shown list.
            handleFlowEvent(
                subscriptionsRepository.getSubscriptionsList(true, null, emptyList(), ordering as SubscriptionsOrdering, false)
            ).collect { result ->
                result.updateFromResult(result.productListContent.productList)
            }
        }
        fetchRecommendData()
        fetchBookWithCampaignList()
    }

    fun reset() {
        // Clearing the cursor and passing clearList as true refetches from the first page with no
        // tags and replaces the list.
        continuationCursor = null
        uiState.update {
            it.copy(editMode = false, canClearTagSelections = false)
        }
        readProductList(emptyList(), true)
    }

    fun refreshContents() {
        fetchRecommendData()
        fetchBookWithCampaignList()
    }

    fun deleteSubscriptions() {
        viewModelScope.launch { DeleteSubscriptionsJob(this@SubscriptionsViewModel).execute() }
    }

    fun consumeEvent(event: SubscriptionsEvent) {
        // Removes every entry equal to the event, so duplicate copies are consumed together.
        val newEvents = uiState.value.events.filter { it != event }
        uiState.update { it.copy(events = newEvents) }
    }

    private fun selectedTagIds() = uiState.value.searchTagStateList
        .filter { it.selected }
        .addTagId()

    private fun List<SearchResultTagState>.addTagId() = map { it.searchResultTag.id }

    /**
     * By default the call keeps the currently selected tags and appends the next page to the
     * existing list.
     */
    fun readProductList(displayTagIds: List<String> = selectedTagIds(), clearList: Boolean = false, isRefresh: Boolean = false) {
        viewModelScope.launch {
            // A clearing request ignores the stored cursor so paging restarts.
            val cursor = if (clearList) null else continuationCursor
            val ordering = SubscriptionsOrdering.of(prefUtils.preferences.getString(
                "PREF_KEY_SUBSCRIPTIONS_ORDERING",
                SubscriptionsOrdering.LAST_READ_UNREAD.param
            )!!) as SubscriptionsOrdering
            handleFlowEvent(
                subscriptionsRepository.getSubscriptionsList(clearList, cursor, displayTagIds, ordering, isRefresh)
            ).collect { result ->
                val products = if (clearList) {
                    result.productListContent.productList
                } else {
                    // If 20 items are shown and a page of 20 arrives, the list becomes 40. orEmpty
                    // covers a list that is still null.
                    uiState.value.readProductList.orEmpty() + result.productListContent.productList
                }
                result.updateFromResult(products)
            }
        }
    }

    // Wraps a repository flow with loading and error state updates.
    internal fun <T> handleFlowEvent(flow: Flow<T>): Flow<T> =
        flow
            .onStart { uiState.update { it.copy(isLoading = true) } }
            .catch { e -> uiState.update { it.copy(events = it.events + SubscriptionsEvent.Error(e)) } }
            .onCompletion { uiState.update { it.copy(isLoading = false) } }

    /**
     * The filter flag comes from the result's tag states, not the old UI state. needExtraSpace is
     * always its inverse.
     */
    internal fun SubscriptionsListResult.updateFromResult(products: List<ReadProduct>) {
        val hasActiveFilter = searchTagStateList.any { it.selected }
        uiState.update { it.copy(readProductList = products,
            sort = sort,
            productListHitCount = productListHitCount,
            searchTagStateList = this.searchTagStateList,
            canClearTagSelections = hasActiveFilter,
            needExtraSpace = !hasActiveFilter
        )
        }
        deleteLimit = config.deleteLimit
        // The cursor is saved after the state update, so the next appending call continues from
        // this page.
        continuationCursor = productListContent.continuationCursor
    }

    fun fetchRecommendData() {
        viewModelScope.launch {
            // Recommendation errors are caught by an empty handler, so they neither change
            // isLoading nor queue an Error event.
            subscriptionsRepository.getRecommendComponent()
                .catch { }
                .collect(RecommendDataCollector(this@SubscriptionsViewModel))
        }
    }

    fun fetchBookWithCampaignList() {
        viewModelScope.launch {
            // Campaign loading goes through handleFlowEvent and shares the isLoading flag with
            // list loads. Whichever finishes first clears it.
            handleFlowEvent(subscriptionsRepository.getBookWithCampaigns())
                .collect { campaignBooks -> uiState.update { it.copy(bookWithCampaignList = campaignBooks) } }
        }
    }
}
