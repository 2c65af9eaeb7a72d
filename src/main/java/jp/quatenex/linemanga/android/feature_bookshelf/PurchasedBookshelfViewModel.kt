/*
 * Holds the purchased-bookshelf screen state in one MutableStateFlow, and every method changes it
 * through update with copy, so concurrent writers don't lose each other's changes. One-shot UI
 * requests are appended to the state's events list and stay there until the screen calls
 * removeEvent. At creation it starts two coroutines: one turns scroll-to-top signals for the
 * purchase tab into events, and the other runs observeTabChanges. The list is reloaded through
 * fetchList from the download receiver, a filter change and each book-state emission in
 * updateProgress. logVisibleItems throttles impression logging and logs each product id at most
 * once per ViewModel.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToBookshelf
import jp.quatenex.linemanga.android.feature_bookshelf.event.BookshelfOnScrollTopEvent
import jp.quatenex.linemanga.android.repository.BookDownloadEditRepository
import jp.quatenex.linemanga.android.repository.BookShelfRepository
import jp.quatenex.linemanga.android.repository.BookshelfBackupRepository
import jp.quatenex.linemanga.android.repository.DownloadRepository
import jp.quatenex.linemanga.android.repository.LineRepository
import jp.quatenex.linemanga.android.repository.PurchasedBookshelfRepository
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.workmanager.download.DownloadServiceStatusReceiver
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorkerUtilByInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.bookshelf.log.PurchasedBookshelfLogger

class PurchasedBookshelfViewModel(
    internal val downloadRepository: DownloadRepository,
    internal val purchasedBookshelfRepository: PurchasedBookshelfRepository,
    internal val bookShelfRepository: BookShelfRepository,
    internal val bookshelfBackupRepository: BookshelfBackupRepository,
    private val bookDownloadEditRepository: BookDownloadEditRepository,
    internal val lineRepository: LineRepository,
    internal val prefUtils: PrefUtils,
    @JvmField internal val downloadWorkerUtilByInject: DownloadWorkerUtilByInject,
    private val appProvider: DefaultAppProviderToBookshelf,
    internal val localBroadcastManager: LocalBroadcastManager
) : ViewModel() {

    internal var isResumed = false
    private val refreshInterval = CheckIntervalBoolean(300L)
    /**
     * Gates logVisibleItems: any call for which isWithinInterval() reports true returns before
     * logging anything.
     */
    private val analyticsInterval = CheckIntervalBoolean(300L)


    /**
     * mutableUiState and _uiState are getters returning this same instance, so a write through any
     * of the three names shows up in uiState.
     */
    internal val uiStateFlow = MutableStateFlow(PurchasedBookshelfUiState())
    internal val mutableUiState: MutableStateFlow<PurchasedBookshelfUiState> get() = uiStateFlow
    internal val _uiState: MutableStateFlow<PurchasedBookshelfUiState> get() = uiStateFlow
    /**
     * Read-only view for the UI; it can't be written through.
     */
    val uiState: StateFlow<PurchasedBookshelfUiState> = uiStateFlow.asStateFlow()

    /**
     * Product ids already sent as impressions; it is never cleared here, so it keeps its contents
     * for the ViewModel's lifetime.
     */
    private val sentProductIds = linkedSetOf<String>()

    /**
     * Any download status callback triggers a plain, non-refresh reload.
     */
    internal val downloadStatusReceiver = DownloadServiceStatusReceiver { fetchList() }

    init {
        // Listen for scroll top events
        viewModelScope.launch {
            BookshelfOnScrollTopEvent.scrollTopFlow.collect {
                // Signals for other tabs are ignored.
                if (it == BookshelfTab.PURCHASE) {
                    // The event is appended, so events that are still pending are kept.
                    uiStateFlow.update { old ->
                        old.copy(events = old.events + PurchasedBookshelfEvent.ShouldScrollTop)
                    }
                }
            }
        }
        viewModelScope.launch {
            observeTabChanges()
        }
    }

    fun setSearchTagList(list: List<SearchResultTagState>) {
        // An empty list counts as nothing selected, so the tags stay visible, clearing is disabled
        // and extra space is requested.
        val isHaveSelectedTag = list.any { it.selected }
        uiStateFlow.update { old ->
            old.copy(
                searchTagStateList = list,
                tagListVisible = true,
                canClearTagSelections = isHaveSelectedTag,
                needExtraSpace = !isHaveSelectedTag
            )
        }
    }


    /**
     * Only leaves edit mode: when editMode is already false, nothing changes and no event is
     * queued.
     */
    fun dispatchToggleParentEditMode() {
        if (uiState.value.editMode) {
            uiStateFlow.update {
                it.copy(
                    editMode = false,
                    events = it.events + PurchasedBookshelfEvent.ToggleParentEditMode
                )
            }
        }
    }


    // Shows the loading state while the flow is running
    internal fun <T> withLoadingState(flow: Flow<T>): Flow<T> = handleLoadingEvent(flow)

    /**
     * Each call launches its own coroutine, so rapid calls can run loads that overlap.
     */
    fun fetchList() {
        viewModelScope.launch {
            loadBookshelfList(refresh = false)
        }

    }

    /**
     * Drops every queued entry equal to event, so an event queued twice is removed in one call.
     */
    fun removeEvent(event: PurchasedBookshelfEvent) {
        uiStateFlow.update {
            it.copy(events = it.events.filter { e -> e != event })
        }
    }

    /**
     * Log visible item impressions for analytics.
     * This function tracks which books are visible to users for analytics purposes.
     *
     * @param firstVisibleIndex The index of the first visible item
     * @param lastVisibleIndex The index of the last visible item
     */
    fun logVisibleItems(firstVisibleIndex: Int, lastVisibleIndex: Int) {
        if (analyticsInterval.isWithinInterval()) return
        val actualList = uiStateFlow.value.list
        // Return early if the bookshelf list is null or empty
        if (actualList.isNullOrEmpty()) return
        // Both ends are shifted by one. For example, first 0 and last 4 on a 10-item list check
        // indices 1 to 5, while last 4 on a 4-item list gives 1 to 4.
        val actualFirstVisibleIndex = firstVisibleIndex + 1
        // Calculate the last index to check (with bounds checking)
        val lastIndexToCheck = if (actualList.size > lastVisibleIndex) {
            lastVisibleIndex + 1
        } else {
            lastVisibleIndex
        }

        // Create a new item list builder to track impressions
        val itemListBuilder = LineAnalyticsUtil.ItemListBuilder()

        // Iterate through only the items that are visible in this update
        for (index in actualFirstVisibleIndex ..lastIndexToCheck) {
            // Stops at the first index past the end of the list rather than skipping it.
            val book = actualList.getOrNull(index) ?: break

            // Use productId for duplicate checking to avoid logging the same product multiple times
            val productId = book.item.productId

            // Only log newly seen products
            if (!sentProductIds.contains(productId)) {
                sentProductIds.add(productId)

                // Add to item list for analytics
                itemListBuilder.addItem(index, "product_id", productId)
                // Log individual item impression
                WebtoonAnalytics.logImpression(
                    "bookshelf_buy_product",
                    if (uiState.value.editMode)
                        "bookshelf_buy_product_edit"
                    else "bookshelf_buy_product_list",
                    PurchasedBookshelfLogger(
                        productId,
                        uiState.value.searchTagStateList,
                        uiState.value.isSeriesMode,
                        index,
                        null
                    )
                )
            }
        }

        // The batch impression is sent on every call that passes the early returns, even when no
        // product was newly added in this pass.
        val paramBuilder = PurchasedBookshelfLogSender.createBuyProductParams(
            uiState.value.editMode,
            uiState.value.isSeriesMode
        )
        // Only the texts of selected tags go into tag_list.
        paramBuilder.put("tag_list", PurchasedBookshelfLogSender.toListParam(uiState.value.searchTagStateList.filter { it.selected }.map { it.searchResultTag.text }))
        paramBuilder.put("itemlist", itemListBuilder.toString())
        LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
    }

    /**
     * Queues the dialog request for the screen to show and then remove.
     */
    fun showBookExpirationNoticeDialog() {
        uiStateFlow.update {
            it.copy(
                events = it.events + PurchasedBookshelfEvent.ShowBookExpirationNoticeDialog
            )
        }
    }

    /**
     * On the first edit-mode entry, the popup is shown once, and that is persisted with apply()
     * before the popup flag is set; in every other case a visible popup is hidden.
     */
    fun checkNoticeState() {
        if (!uiStateFlow.value.editMode &&
            !prefUtils.preferences.getBoolean("PREF_KEY_IS_ADD_BOOKSHELF_FROM_HERE_NOTICE_SHOWED", false)
        ) {
            prefUtils.preferences.edit()
                .putBoolean("PREF_KEY_IS_ADD_BOOKSHELF_FROM_HERE_NOTICE_SHOWED", true)
                .apply()
            uiStateFlow.update { it.copy(isAddToBookshelfPopupShow = true) }
        } else if (uiStateFlow.value.isAddToBookshelfPopupShow) {
            uiStateFlow.update { it.copy(isAddToBookshelfPopupShow = false) }
        }
        // Toggles edit mode in every branch and clears the pending delete selection in both
        // directions.
        uiStateFlow.update {
            it.copy(
                deleteItemList = emptyList(),
                editMode = !it.editMode,
            )
        }
    }

    /**
     * Choosing the current filter again returns early, so it causes no reload.
     */
    fun setFilterType(filterType: FilterType) {
        if (uiStateFlow.value.filterType == filterType) return
        uiStateFlow.update { it.copy(filterType = filterType) }
        fetchList()
    }

    /**
     * Each emission of the book state triggers a reload, and a failure is passed to
     * updateProgressError, which ends the collection.
     */
    internal fun updateProgress(bookKey: String, mode: Int) {
        viewModelScope.launch {
            bookDownloadEditRepository.getBookState(mode, bookKey)
                .catch { updateProgressError(it) }
                .collect { fetchList() }
        }
    }
}
