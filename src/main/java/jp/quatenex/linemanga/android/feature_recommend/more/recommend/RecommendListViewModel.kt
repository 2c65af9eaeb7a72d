/*
 * Holds the state of a paged recommendation list and loads it from MoreListRepository2, using a
 * path read from saved state. Each public action (toggling a tag, changing the sort, clearing
 * tags, loading more) builds a tag id list and sort type from the current ProductListUiState and
 * passes them to loadRecommendList. That method collects one repository flow in viewModelScope. It
 * marks LOADING on start for non-append loads, either appends a page or replaces the whole list on
 * each emission, and marks LOADED when the flow ends. The UI reads only uiState, and all writes go
 * through mutableUiState.update.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.recommend

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.ProductItem
import jp.quatenex.linemanga.android.data.recommend.RecommendMoreListContentBasic
import jp.quatenex.linemanga.android.data.recommend.SortType
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.repository.MoreListRepository2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Stable
class RecommendListViewModel(
    private val moreListRepository2: MoreListRepository2,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * When this is null, init starts no load and every loader returns at the elvis check, so the
     * state keeps its defaults.
     */
    internal val uriPath = savedStateHandle.get<String>("uri_path_key")

    internal val mutableUiState: MutableStateFlow<ProductListUiState> =
        MutableStateFlow(ProductListUiState())
    val uiState: StateFlow<ProductListUiState> = mutableUiState.asStateFlow()

    init {
        if (uriPath != null) {
            // This passes append = true, so onStart does not switch to LOADING. The default
            // hasNext of true lets this first call pass the guard.
            loadRecommendList(uriPath, null, emptyList(), append = true)
        }
    }

    /**
     * おすすめ一覧を読み込む。
     * append が true のときは読み込み開始時の状態更新を行わない。
     * force が false のときは次のページがなければ読み込まない。
     */
    fun loadRecommendList(
        uriPath: String?,
        cursor: String?,
        selectedTags: List<String>,
        type: SortType? = null,
        append: Boolean = false,
        force: Boolean = false,
    ) {
        val uriPath = uriPath ?: return
        val originUiState = mutableUiState.value
        // For example, if the state holds sort A and a call passes null, this is true and the
        // state's sort becomes null. This happens before the guard, so it applies even when no
        // request follows.
        val isSortTypeChanged = originUiState.selectedSortType != type
        if (isSortTypeChanged) {
            mutableUiState.update {
                it.copy(
                    selectedSortType = type
                )
            }
        }
        // force skips only the hasNext check, not the LOADING check. Because only non-append loads
        // set LOADING, append loads are never blocked by each other through this check.
        if (originUiState.loadingState == ProductListLoadingState.LOADING || !force && !originUiState.hasNext) {
            return
        }
        viewModelScope.launch {
            moreListRepository2.getMoreList(uriPath, cursor, type?.id, selectedTags)
                .onStart {
                    if (!append) {
                        // Clearing stays possible only if tags are selected now and clearing was
                        // already allowed before this load.
                        val canClear = selectedTags.isNotEmpty() && originUiState.canClearTagSelections
                        // During a first-page reload with an unchanged sort, the tag list is
                        // hidden until onCompletion shows it again.
                        val tagVisible = isSortTypeChanged || cursor.isNullOrEmpty().not()
                        mutableUiState.update {
                            it.copy(
                                continuationCursor = cursor,
                                loadingState = ProductListLoadingState.LOADING,
                                canClearTagSelections = canClear,
                                tagListVisible = tagVisible,
                            )
                        }
                    }
                }
                .onCompletion {
                    // This sits upstream of catch, so it runs after both normal completion and
                    // failure. It runs only after collect has finished, which includes the 200 ms
                    // delay.
                    mutableUiState.update {
                        it.copy(
                            loadingState = ProductListLoadingState.LOADED,
                            tagListVisible = true,
                        )
                    }
                }
                .catch { e ->
                    mutableUiState.update { latest ->
                        val errorEvent = ProductListEvent.RequestFailedCanNotHandling(e)
                        // Setting hasNext to false makes later non-forced calls, such as
                        // loadMoreProductList, return at the guard.
                        latest.copy(events = latest.events + errorEvent, hasNext = false)
                    }
                }
                .collect { moreList ->
                    val productList = moreList.productListContent
                    // Any other content type empties the list and stops paging.
                    if (productList !is RecommendMoreListContentBasic) {
                        mutableUiState.update { latest ->
                            latest.copy(productList = emptyList(), hasNext = false)
                        }
                        return@collect
                    }
                    // A non-empty cursor means a follow-up page. New items are added to the
                    // existing list, and the returned cursor decides hasNext, so a null or empty
                    // returned cursor ends paging.
                    if (cursor.isNullOrEmpty().not()) {
                        mutableUiState.update { latest ->
                            latest.copy(
                                continuationCursor = productList.continuationCursor,
                                hasNext = productList.continuationCursor
                                    .isNullOrEmpty()
                                    .not(),
                                productList = latest.productList + productList.productList,
                                logContext = moreList.logContext,
                                canClearTagSelections = selectedTags.isNotEmpty(),
                                needExtraSpace = selectedTags.isEmpty(),
                            )
                        }
                    } else {
                        // 結果を反映する前に少し待つ
                        delay(200)
                        // The sort reported by the response replaces the one set before the
                        // request.
                        val selectedSortType = moreList.sortTypes.firstOrNull { it.isSelected }
                        val hasNext = productList.continuationCursor.isNullOrEmpty().not()
                        val canClearTagSelections = selectedTags.isNotEmpty()
                        val selectedTagList =
                            moreList.searchTagStateList.filter { tag -> tag.selected }
                        mutableUiState.update { latest ->
                            latest.copy(
                                selectedSortType = selectedSortType,
                                sortList = moreList.sortTypes,
                                continuationCursor = productList.continuationCursor,
                                productListHitCount = moreList.productListHitCount,
                                title = moreList.title,
                                hasNext = hasNext,
                                productList = productList.productList,
                                tagList = moreList.searchTagStateList,
                                selectedTagList = selectedTagList,
                                logContext = moreList.logContext,
                                canClearTagSelections = canClearTagSelections,
                                needExtraSpace = canClearTagSelections.not()
                            )
                        }
                    }
                }
        }
    }

    /**
     * Returns the ids of the selected tags in tagList order. It returns an empty list when nothing
     * is selected.
     */
    private fun selectedTagIds(tags: List<SearchResultTagState>) =
        tags.filter { it.selected }.map { it.searchResultTag.id }

    /** Toggles the tag and reloads the first page for the new selection. */
    fun addFilterKey(tag: SearchResultTagState) {
        val state = mutableUiState.value
        val tags = state.tagList.map {
            // Every entry with the same id is flipped, and the rest are kept unchanged.
            if (it.searchResultTag.id == tag.searchResultTag.id) it.copy(selected = !it.selected) else it
        }
        mutableUiState.update { it.copy(tagList = tags) }
        // The toggled list is stored first, but if a load is already LOADING, the guard returns
        // and no reload follows.
        loadRecommendList(uriPath, null, selectedTagIds(tags), state.selectedSortType, force = true)
    }

    /** Reloads the first page in the chosen order, keeping the tag selection. */
    fun sortChanged(sortType: SortType) {
        val state = mutableUiState.value
        // Because the new sort differs from the stored one, the state's sort updates at once and
        // the tag list stays visible during the reload.
        loadRecommendList(uriPath, null, selectedTagIds(state.tagList), sortType, force = true)
    }

    /** Appends the next page. */
    fun loadMoreProductList() {
        val state = mutableUiState.value
        // The append load reuses the stored cursor and sort. After a failure or the last page,
        // hasNext is false and this call does nothing.
        loadRecommendList(uriPath, state.continuationCursor, selectedTagIds(state.tagList), state.selectedSortType, append = true)
    }

    /** Clears the tag selection and reloads the first page. */
    fun closeFilters() {
        val state = mutableUiState.value
        // The selection is cleared in the state before the reload, which sends an empty tag list.
        mutableUiState.update { it.copy(tagList = it.tagList.map { tag -> tag.copy(selected = false) }) }
        loadRecommendList(uriPath, null, emptyList(), state.selectedSortType, force = true)
    }

    /**
     * hasNext starts as true so the first load can pass the guard. Each failed request in this
     * class adds one entry to events.
     */
    @Immutable
    data class ProductListUiState(
        val selectedSortType: SortType? = null,
        val sortList: List<SortType> = emptyList(),
        val continuationCursor: String? = null,
        val productListHitCount: Int = 0,
        val title: String = "",
        val hasNext: Boolean = true,
        val productList: List<ProductItem> = emptyList(),
        val tagList: List<SearchResultTagState> = emptyList(),
        val selectedTagList: List<SearchResultTagState> = emptyList(),
        val logContext: Map<String, String>? = null,
        val loadingState: ProductListLoadingState = ProductListLoadingState.INITIAL,
        val canClearTagSelections: Boolean = false,
        val tagListVisible: Boolean = false,
        val needExtraSpace: Boolean = false,
        val events: List<ProductListEvent> = emptyList(),
    )

    /**
     * The state stays INITIAL until a non-append load starts or a load completes.
     */
    enum class ProductListLoadingState {
        INITIAL, LOADING, LOADED
    }

    sealed interface ProductListEvent {
        /**
         * Wraps whatever the repository flow threw, which catch received.
         */
        data class RequestFailedCanNotHandling(val error: Throwable) : ProductListEvent
    }

}
