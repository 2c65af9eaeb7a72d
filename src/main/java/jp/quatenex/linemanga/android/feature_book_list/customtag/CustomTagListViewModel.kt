/*
 * Loads and pages the product list of one custom tag, with optional tag filters and a sort order,
 * and exposes the result as one immutable UI state. Every public action funnels into
 * requestCustomTagList. That method reads a snapshot of the state, decides whether a load may
 * start, then collects one repository flow and writes loading, result or error fields back. A null
 * keyword means a first-page load that replaces the list, header and tags, while a non-empty
 * keyword acts as the continuation cursor and appends. Failures and expired tags are queued as
 * events that stay in the state until removeEvent drops them.
 */
package jp.quatenex.linemanga.android.feature_book_list.customtag

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.api.recommend.TagStatus
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.customtag.BannerInfo
import jp.quatenex.linemanga.android.data.customtag.UiType
import jp.quatenex.linemanga.android.data.error.CommonErrorType
import jp.quatenex.linemanga.android.data.gson.GsonProvider
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.repository.CustomTagListRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException
import timber.log.Timber

@Stable
class CustomTagListViewModel(
    private val repository: CustomTagListRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Read once at construction. When it is null, init loads nothing and every later request is
     * dropped, because requestCustomTagList ignores a null tag id.
     */
    val customTagId = savedStateHandle.get<String>("custom_tag_id")

    /**
     * Single source of truth for the screen; the state changes in this class are all made through
     * update.
     */
    internal val mutableUiState = MutableStateFlow(CustomTagListUiState())
    val uiState = mutableUiState.asStateFlow()

    /**
     * The first load passes reset = true, so onStart leaves the state untouched and loadingState
     * stays INITIAL until the flow completes.
     */
    init {
        customTagId?.let { id ->
            requestCustomTagList(
                tagId = id,
                keyword = null,
                selectedTags = emptyList(),
                order = CustomTagListOrder.RECOMMEND,
                reset = true,
            )
        }
    }

    /**
     * keyword doubles as the continuation cursor: null or empty requests the first page, and
     * anything else requests the page after that cursor. reset only skips the onStart state
     * change. forceRefresh lets a load start even when hasNext is false, but never while
     * loadingState is LOADING.
     */
    fun requestCustomTagList(
        tagId: String?,
        keyword: String?,
        selectedTags: List<String>,
        order: CustomTagListOrder,
        reset: Boolean = false,
        forceRefresh: Boolean = false,
    ) {
        tagId?.let { id ->
            val currentUiState = mutableUiState.value
            // Compared against the snapshot taken above, so the new sorting is recorded even when
            // the guard below then declines to load.
            val orderChanged = currentUiState.sorting != order
            if (orderChanged) {
                mutableUiState.update { currentState ->
                    currentState.copy(sorting = order)
                }
            }
            // Example: after the last page hasNext is false, so loadMoreCustomTagList does
            // nothing, while selectTag, updateSorting and retry pass forceRefresh and still load.
            // A call made during LOADING is dropped, not queued.
            if (currentUiState.loadingState != CustomTagListLoadingState.LOADING && (forceRefresh || currentUiState.hasNext)) {
                viewModelScope.launch {
                    repository.getCustomTagList(
                        tagId = id,
                        keyword = keyword,
                        sorting = order.param,
                        selectedTags = selectedTags,
                    )
                        .onStart {
                            // Marks the load as running so the guard above rejects overlapping
                            // calls. canClearTagSelections stays true only if it already was and
                            // tags are still selected. The tag row is shown only for a sort change
                            // or a follow-up page.
                            if (!reset) {
                                mutableUiState.update { currentState ->
                                    currentState.copy(
                                        continuationCursor = keyword,
                                        loadingState = CustomTagListLoadingState.LOADING,
                                        canClearTagSelections = selectedTags.isNotEmpty() && currentUiState.canClearTagSelections,
                                        tagListVisible = orderChanged || !keyword.isNullOrEmpty(),
                                    )
                                }
                            }
                        }
                        .onCompletion {
                            // Runs when the flow ends for any reason, including an error, before
                            // the catch below sees it, so loadingState does not stay LOADING after
                            // a failure.
                            mutableUiState.update { currentState ->
                                currentState.copy(
                                    loadingState = CustomTagListLoadingState.LOADED,
                                    tagListVisible = true,
                                )
                            }
                        }
                        .catch { e ->
                            if (e is HttpException) {
                                // The error body is read as text and parsed into ApiResponse; an
                                // exception while reading or parsing is logged below and then
                                // handled as a generic failure.
                                try {
                                    val apiResponse = e.response()?.errorBody()?.string()?.let { strErr ->
                                        GsonProvider.getInstance().fromJson(strErr, ApiResponse::class.java)
                                    }
                                    val code = apiResponse?.error?.errorCode
                                    // A null error code is not in this set, so it falls through to
                                    // the generic failure.
                                    if (code in setOf(
                                            CommonErrorType.OBJECT_NOT_FOUND.code,
                                            CommonErrorType.PERIOD_HAS_EXPIRED.code,
                                        )
                                    ) {
                                        mutableUiState.update { currentState ->
                                            currentState.copy(
                                                hasNext = false,
                                                events = currentState.events + CustomTagListEvent.RequestFailedShowInvalidPopup,
                                            )
                                        }
                                        // Skips the generic branch, so only the invalid popup is
                                        // queued for these two codes.
                                        return@catch
                                    }
                                } catch (ex: Exception) {
                                    Timber.e(ex)
                                }
                            }
                            // Any other failure stops paging and hands the throwable to the UI as
                            // an event.
                            mutableUiState.update { currentState ->
                                currentState.copy(
                                    hasNext = false,
                                    events = currentState.events + CustomTagListEvent.RequestFailedCanNotHandling(e),
                                )
                            }
                        }
                        .collect { response ->
                            val searchResult = response.customTagProductList
                            // An expired tag still shows its products; the expired popup is queued
                            // alongside the data instead of replacing it.
                            val isPeriodExpired = response.customTag.tagStatus == TagStatus.PERIOD_EXPIRED
                            // Example: the first page returns cursor c1, so hasNext is true.
                            // loadMore then passes c1 here and the new products are appended. If
                            // that response carries no cursor, hasNext becomes false.
                            if (!keyword.isNullOrEmpty()) {
                                // Following page: append to the products already shown
                                mutableUiState.update { currentState ->
                                    currentState.copy(
                                        continuationCursor = searchResult.continuationCursor,
                                        hasNext = !response.customTagProductList.continuationCursor.isNullOrEmpty(),
                                        searchProductList = currentState.searchProductList + searchResult.productList,
                                        logContext = response.logContext,
                                        canClearTagSelections = selectedTags.isNotEmpty(),
                                        needExtraSpace = selectedTags.isEmpty(),
                                        events = if (isPeriodExpired) {
                                            currentState.events + CustomTagListEvent.RequestFailedShowExpiredPopup
                                        } else {
                                            currentState.events
                                        },
                                    )
                                }
                            } else {
                                // Waits 200 ms before replacing the list, on the first-page path
                                // only; the follow-up path applies at once.
                                delay(200)
                                // First page: replace the list contents, tags and header
                                mutableUiState.update { currentState ->
                                    currentState.copy(
                                        continuationCursor = searchResult.continuationCursor,
                                        productListHitCount = response.productListHitCount,
                                        uiType = response.customTagProductList.uiType,
                                        bannerInfo = response.banner,
                                        title = response.customTag.name,
                                        hasNext = !response.customTagProductList.continuationCursor.isNullOrEmpty(),
                                        searchProductList = searchResult.productList,
                                        tagList = response.searchTagStateList,
                                        selectedTagList = response.searchTagStateList.filter { it.selected },
                                        logContext = response.logContext,
                                        canClearTagSelections = selectedTags.isNotEmpty(),
                                        needExtraSpace = selectedTags.isEmpty(),
                                        events = if (isPeriodExpired) {
                                            currentState.events + CustomTagListEvent.RequestFailedShowExpiredPopup
                                        } else currentState.events,
                                    )
                                }
                            }
                        }
                }
            }
        }
    }

    /**
     * Ids of the tags marked selected, in tag list order; this is what the repository receives as
     * selectedTags.
     */
    private fun selectedTagIds(tags: List<SearchResultTagState>) = tags.filter { it.selected }.map { it.searchResultTag.id }

    /** Toggles the tag and loads the first page for the new selection. */
    fun selectTag(tag: SearchResultTagState) {
        // Builds a toggled copy used only to compute the request; tagList in the state is replaced
        // later by the tag states the response returns.
        val tags = mutableUiState.value.tagList.map { if (it == tag) it.copy(selected = !it.selected) else it }
        // With a null keyword, the response replaces the list instead of appending to it.
        requestCustomTagList(customTagId, null, selectedTagIds(tags), mutableUiState.value.sorting, forceRefresh = true)
    }

    fun updateSorting(order: CustomTagListOrder) {
        if (order == mutableUiState.value.sorting) return
        // Keeps the current tag selection and changes only the order.
        requestCustomTagList(customTagId, null, selectedTagIds(mutableUiState.value.tagList), order, forceRefresh = true)
    }

    /** Loads the page after the continuation cursor; nothing happens after the last page. */
    fun loadMoreCustomTagList() {
        val state = mutableUiState.value
        // Returns when the cursor is null, as before the first page arrives or after a page with
        // no cursor. An empty cursor still reaches the call, but there hasNext is false and
        // forceRefresh is not set, so nothing loads.
        val cursor = state.continuationCursor ?: return
        requestCustomTagList(customTagId, cursor, selectedTagIds(state.tagList), state.sorting)
    }

    /** Clears every tag selection and loads the first page again. */
    fun retry() = requestCustomTagList(customTagId, null, emptyList(), mutableUiState.value.sorting, forceRefresh = true)

    fun removeEvent(event: CustomTagListEvent) {
        // Removes every entry equal to the event, so repeated copies of the same data object
        // disappear together.
        val remainingEvents = mutableUiState.value.events.filterNot { state -> state == event }
        mutableUiState.update {
            it.copy(events = remainingEvents)
        }
    }

    /**
     * hasNext starts true, so the first load passes the guard in requestCustomTagList without
     * forceRefresh.
     */
    @Immutable
    data class CustomTagListUiState(
        val sorting: CustomTagListOrder = CustomTagListOrder.RECOMMEND,
        val continuationCursor: String? = null,
        val productListHitCount: Int = 0,
        val uiType: UiType = UiType.GRID,
        val bannerInfo: BannerInfo? = null,
        val title: String = "",
        val hasNext: Boolean = true,
        val searchProductList: List<SearchProduct> = emptyList(),
        val tagList: List<SearchResultTagState> = emptyList(),
        val selectedTagList: List<SearchResultTagState> = emptyList(),
        val logContext: Map<String, String>? = null,
        val loadingState: CustomTagListLoadingState = CustomTagListLoadingState.INITIAL,
        val canClearTagSelections: Boolean = false,
        val tagListVisible: Boolean = false,
        val needExtraSpace: Boolean = false,
        val events: List<CustomTagListEvent> = emptyList(),
    )

    /**
     * Events accumulate in the state list and remain there until removeEvent drops them.
     */
    sealed interface CustomTagListEvent {
        data object RequestFailedShowInvalidPopup : CustomTagListEvent
        data object RequestFailedShowExpiredPopup : CustomTagListEvent
        /**
         * As a data class, it compares equal by the wrapped throwable, which is how removeEvent
         * matches this entry.
         */
        data class RequestFailedCanNotHandling(val error: Throwable) : CustomTagListEvent
    }

    /**
     * INITIAL lasts until the first load completes, since that load is started with reset and
     * never passes through LOADING.
     */
    enum class CustomTagListLoadingState {
        INITIAL,
        LOADING,
        LOADED,
    }
}
