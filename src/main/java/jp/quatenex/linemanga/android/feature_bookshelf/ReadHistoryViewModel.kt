/*
 * Holds the read-history bookshelf screen's state in one MutableStateFlow and exposes it read-only
 * as uiState. On creation it loads the first page with the stored ordering, fetches the campaign
 * book list, and starts collectors for tab changes, subscription deletions and scroll-to-top
 * requests. Paging is driven by continuationCursor: each result stores the next cursor, later
 * calls append pages while it is non-null, and the first result with a null cursor triggers a
 * one-time recommendation fetch. Most list requests pass through handleFlowEvent, which keeps
 * isLoading and error events in step with the flow. One-shot UI events pile up in the events list
 * until the screen calls removeEvent.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.api.bookshelf.Ordering
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import jp.quatenex.linemanga.android.data.bookshelf.ReadHistoryOrdering
import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct
import jp.quatenex.linemanga.android.data.bookshelf.ReadProductListResult
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.feature_bookshelf.event.BookshelfOnScrollTopEvent
import jp.quatenex.linemanga.android.feature_bookshelf.event.SubscriptionsDeleteEvent
import jp.quatenex.linemanga.android.repository.ReadHistoryRepository
import jp.quatenex.linemanga.android.repository.SubscriptionsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ReadHistoryViewModel(
    internal val repository: ReadHistoryRepository,
    internal val subscriptionsRepository: SubscriptionsRepository,
    internal val prefUtils: PrefUtils,
    internal val defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Guards fetchRecommendData: once true, further calls return at once, so at most one
     * recommendation request is started while it stays set.
     */
    internal var isLoadingRecommend: Boolean = false
    internal var recommendPage: Int = 0

    /**
     * Set by onReadProductClick so that the next initLoading call returns without reloading,
     * clearing the flag as it does.
     */
    private var skipInitialLoad: Boolean = false

    /**
     * Set once a subscription is toggled from this page.
     */
    internal var subscriptionChanged: Boolean = false

    /**
     * Next-page cursor from the last result, sent to the repository as serviceCode; null means
     * either nothing has paged yet or the last page was reached.
     */
    internal var continuationCursor: String? = null
    /**
     * Stays -1 until the first list result supplies the configured limit; updateDeleteItemList
     * ignores every tap while it is negative.
     */
    internal var deleteLimit: Int = -1

    internal val mutableState = MutableStateFlow(ReadHistoryUiState())
    /**
     * Returns the same flow instance as mutableState, not a copy.
     */
    internal val mutableUiState: MutableStateFlow<ReadHistoryUiState> get() = mutableState
    val uiState: StateFlow<ReadHistoryUiState> = mutableState.asStateFlow()

    init {
        initLoading()
        fetchBookWithCampaignList2()
        viewModelScope.launch { TabChangeObserver(this@ReadHistoryViewModel).observe() }

        viewModelScope.launch {
            // Marks each deleted product as unsubscribed in the loaded list, matching by id.
            // Products not in the list are skipped. For example, deleting A and C from a list
            // holding A and B flags only A.
            SubscriptionsDeleteEvent.subscriptionsDeleteFlow.collect { deletedProducts ->
                val currentList =
                    mutableState.value.readProductList ?: return@collect
                val mutableList = currentList.toMutableList()
                var changed = false

                deletedProducts.forEach { product ->
                    val index = mutableList.indexOfFirst { it.id == product.id }
                    if (index >= 0) {
                        val item = mutableList[index]
                        mutableList[index] = item.copy(hasSubscribed = false)
                        changed = true
                    }
                }

                // State is written only when at least one item matched, so unrelated deletions
                // cause no new emission.
                if (changed) mutableState.update {
                    it.copy(readProductList = mutableList)
                }
            }
        }

        viewModelScope.launch {
            BookshelfOnScrollTopEvent.scrollTopFlow.collect {
                // Scroll requests for other bookshelf tabs are ignored here.
                if (it == BookshelfTab.READ_HISTORY) {
                    val events = mutableState.value.events + ReadHistoryEvent.ShouldScrollTop
                    mutableState.update { state ->
                        state.copy(events = events)
                    }
                }
            }
        }
    }

    internal fun applyReadProductListResult(
        result: ReadProductListResult,
        readProductList: List<ReadProduct>
    ) {
        // canClearTagSelections is true exactly when some tag is selected, and needExtraSpace is
        // always its opposite.
        val hasSelectedTag = result.searchTagStateList.any { it.selected }
        mutableState.update {
            it.copy(
                readProductList = readProductList,
                sort = result.sort,
                productListHitCount = result.productListHitCount,
                searchTagStateList = result.searchTagStateList,
                canClearTagSelections = hasSelectedTag,
                needExtraSpace = !hasSelectedTag
            )
        }
        // The cursor and limit are taken from every result, so a reload that returns a null cursor
        // ends paging.
        deleteLimit = result.config.deleteLimit
        continuationCursor = result.productListContent.continuationCursor
        // Load recommendations once the last page is reached and none are loaded yet
        if (continuationCursor == null && mutableState.value.recommendData == null) {
            fetchRecommendData()
        }
    }

    /**
     * onStart sets isLoading and drops earlier Error events so a retry starts clean. catch turns
     * an exception into an Error event instead of rethrowing it. onCompletion clears isLoading on
     * success and on failure alike.
     */
    internal fun <T : Any> Flow<T>.handleFlowEvent(): Flow<T> {
        return this
            .onStart {
                mutableState.update { state ->
                    state.copy(
                        isLoading = true,
                        events = state.events.filterNot { it is ReadHistoryEvent.Error }
                    )
                }
            }
            .catch { e ->
                mutableState.update { state ->
                    state.copy(
                        events = state.events + ReadHistoryEvent.Error(e)
                    )
                }
            }
            .onCompletion {
                mutableState.update { state ->
                    state.copy(
                        isLoading = false
                    )
                }
            }
    }

    fun readProductList(
        selectedTags: List<String> = mutableState.value.searchTagStateList
            .filter { it.selected }
            .map { it.searchResultTag.id },
        isReload: Boolean = false,
        isUserSelectReloadData: Boolean = false
    ) {
        viewModelScope.launch {
            // Computed before the request, from the cursor as it is at launch. With cursor "x" and
            // isReload false, the new page is appended to the current list; with isReload true the
            // list is replaced.
            val isNextPage = !isReload && continuationCursor != null
            repository.readProductList(
                isDesc = false,
                serviceCode = if (isReload) null else continuationCursor,
                searchTagIdList = selectedTags,
                sort = mutableState.value.sort,
                fetchAfterDelete = isUserSelectReloadData,
            )
                .handleFlowEvent()
                .collect { result ->
                    val previous = if (isNextPage) mutableState.value.readProductList.orEmpty() else emptyList()
                    applyReadProductListResult(result, previous + result.productListContent.productList)
                }
        }
    }

    /**
     * Leaves edit mode and drops every tag filter before loading the first page again.
     */
    fun resetAndReload() {
        continuationCursor = null
        mutableState.update {
            it.copy(editMode = false, canClearTagSelections = false)
        }
        readProductList(selectedTags = emptyList(), isReload = true)
    }

    /**
     * Adds only the loading and error handling of handleFlowEvent to the given flow.
     */
    internal fun <T : Any> deleteFlowWithCompletion(flow: Flow<T>): Flow<T> = flow.handleFlowEvent()

    /**
     * Reloads the first page with the selected tags; the result carries the total count too.
     */
    fun refreshList() {
        continuationCursor = null
        readProductList(isReload = true)
    }

    fun onRefresh() {
        // The pull-to-refresh request sends the current tags and sort without a cursor. Its start,
        // error, completion and results are handled by the classes it is given, not by
        // handleFlowEvent.
        mutableState.update { it.copy(isPullToRefreshing = true) }
        viewModelScope.launch {
            repository.readProductList(
                isDesc = false,
                serviceCode = null,
                searchTagIdList = mutableState.value.searchTagStateList.filter { it.selected }.map { it.searchResultTag.id },
                sort = mutableState.value.sort,
                fetchAfterDelete = false,
            )
                .onStart { ReadHistoryPullToRefreshStart(this@ReadHistoryViewModel)() }
                .catch { ReadHistoryPullToRefreshErrorEvent(this@ReadHistoryViewModel)(it) }
                .onCompletion { ReadHistoryPullToRefreshEndWithError(this@ReadHistoryViewModel)() }
                .collect(ReadHistoryPullToRefreshCollector(this@ReadHistoryViewModel))
        }
    }

    fun onTagClick(tag: SearchResultTagState) {
        val tags = mutableState.value.searchTagStateList
            .map { if (it == tag) it.copy(selected = !it.selected) else it }
        readProductList(selectedTags = tags.filter { it.selected }.map { it.searchResultTag.id }, isReload = true)
    }

    fun clearSelect() {
        readProductList(selectedTags = emptyList(), isReload = true)
    }

    fun onOrderingItemSelected(ordering: ReadHistoryOrdering) {
        // Saved under the key initLoading reads, so the next initial load uses this ordering.
        prefUtils.preferences.edit().putString("PREF_KEY_READ_HISTORY_ORDERING", ordering.param).apply()
        mutableState.update { it.copy(sort = ordering) }
        readProductList(isReload = true)
    }

    fun onRecommendMoreClick() {
        viewModelScope.launch { ReadHistoryRecommendMoreClick(this@ReadHistoryViewModel)() }
    }

    fun onReadProductClick(product: ReadProduct) {
        // Makes the next initLoading call skip its reload once.
        skipInitialLoad = true
    }

    fun updateSubscription(product: ReadProduct) {
        viewModelScope.launch { runUpdateSubscription(product) }
    }

    /**
     * Selects the product for deletion, or deselects it; at the delete limit an alert is queued.
     */
    fun updateDeleteItemList(product: ReadProduct) {
        // No limit is known until a list result has arrived.
        if (deleteLimit < 0) return
        val deleteList = mutableState.value.deleteItemList.toMutableList()
        // Products are compared by id. With a limit of 3 and three items already chosen, a fourth
        // product queues DeleteLimitAlertShow(3) and leaves the list unchanged.
        if (deleteList.none { it.id == product.id }) {
            if (deleteList.size == deleteLimit) {
                mutableState.update { it.copy(events = it.events + ReadHistoryEvent.DeleteLimitAlertShow(deleteLimit)) }
                return
            }
            deleteList.add(product)
        } else {
            // Tapping a product that is already chosen removes it again.
            deleteList.removeIf { it.id == product.id }
        }
        mutableState.update { it.copy(deleteItemList = deleteList) }
    }

    fun onNextLoadItem() {
        // Requests another page only when a cursor exists and no load is in progress, so repeated
        // scroll triggers cannot stack requests.
        if (continuationCursor != null && !mutableState.value.isLoading) readProductList()
    }

    fun showDeleteConfirmDialog() {
        mutableState.update { it.copy(events = it.events + ReadHistoryEvent.ShowDeleteConfirmDialog) }
    }

    fun deleteReadHistory() {
        viewModelScope.launch { DeleteReadProductsAction(this@ReadHistoryViewModel).run() }
    }

    fun removeEvent(event: ReadHistoryEvent) {
        // Removes every event equal to the given one, not just the first match.
        val events = mutableState.value.events.filter { it != event }
        mutableState.update { currentState ->
            currentState.copy(events = events)
        }
    }

    fun fetchBookWithCampaignList2() {
        viewModelScope.launch {
            // Results replace bookWithCampaignList2, and the call toggles the shared isLoading
            // flag like the list loads do.
            repository.getBookWithCampaignList()
                .handleFlowEvent()
                .collect { bookshelfBookList ->
                    mutableState.update { currentState ->
                        currentState.copy(bookWithCampaignList2 = bookshelfBookList)
                    }
                }
        }
    }

    fun fetchRecommendData() {
        // Ignores calls while a recommendation load is flagged, for example when several pages
        // without a cursor arrive.
        if (isLoadingRecommend) return
        isLoadingRecommend = true
        viewModelScope.launch {
            // Errors are swallowed without adding an Error event.
            repository.getBookshelfRecommends()
                .catch { }
                .onCompletion { RecommendCompletion(this@ReadHistoryViewModel).complete() }
                .collect(ReadHistoryRecommendDataCollector(this@ReadHistoryViewModel))
        }
    }

    fun initLoading() {
        // Returns once after a product click and clears the flag, so the following call loads
        // normally.
        if (skipInitialLoad) {
            skipInitialLoad = false
            return
        }

        val sharedPreferences = prefUtils.preferences
        // Falls back to the LAST_READ param when no ordering has been saved.
        val ordering: Ordering = ReadHistoryOrdering.of(
            sharedPreferences.getString(
                "PREF_KEY_READ_HISTORY_ORDERING",
                ReadHistoryOrdering.LAST_READ.param
            )!!
        )

        viewModelScope.launch {
            // Unlike the other list requests this one passes isDesc = true, starts with no cursor
            // and no tags, and replaces any existing list.
            repository.readProductList(
                isDesc = true,
                serviceCode = null,
                searchTagIdList = emptyList(),
                sort = ordering as ReadHistoryOrdering,
                fetchAfterDelete = false
            )
                .handleFlowEvent()
                .collect { result ->
                    applyReadProductListResult(result, result.productListContent.productList)
                }
        }
    }
}
