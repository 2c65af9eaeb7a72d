/*
 * Loads a recommend list page by page into one StateFlow of ProductListUiState. All loading goes
 * through loadRecommendList. It blocks overlapping or exhausted loads, runs the API call on
 * Dispatchers.IO, then either appends a page (when a cursor is given) or replaces the state with
 * the first page's sort types, tags and products. loadMoreProductList and reloadWithSelectedTags
 * feed it the cursor, tag ids and sort type already held in the state. Loading state, tag
 * visibility and errors are written in onStart, onCompletion and catch.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend

import androidx.compose.runtime.Immutable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import jp.quatenex.linemanga.android.api.MoreListApi
import jp.quatenex.linemanga.android.data.ProductItem
import jp.quatenex.linemanga.android.data.recommend.RecommendMoreListContentBasic
import jp.quatenex.linemanga.android.data.recommend.SortType
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Personal (user-to-item) recommend list, keyed by the "recommend_id" argument. Pages follow the
 * continuation cursor; the selected search tags and sort type go with each request.
 */
@HiltViewModel
class U2IRecommendListViewModel @Inject constructor(
    private val moreListApi: MoreListApi,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * A missing argument becomes an empty id, which is still sent to the API.
     */
    val recommendId: String = savedStateHandle.get<String>("recommend_id") ?: ""

    internal val mutableUiState: MutableStateFlow<ProductListUiState> = MutableStateFlow(ProductListUiState())
    val uiState: StateFlow<ProductListUiState> = mutableUiState.asStateFlow()

    init {
        // With append = true the onStart update is skipped, so this first load never sets LOADING.
        // The default hasNext of true lets it pass the guard.
        loadRecommendList(recommendId, null, emptyList(), append = true)
    }

    fun loadRecommendList(
        recommendId: String,
        cursor: String?,
        selectedTags: List<String>,
        type: SortType? = null,
        append: Boolean = false,
        isRefresh: Boolean = false,
    ) {
        val origin = mutableUiState.value
        // The sort type is stored before the guard, so it is recorded even when the load is
        // blocked. For example, loadMoreProductList passes the stored type, so nothing changes.
        val isSortTypeChanged = origin.selectedSortType != type
        if (isSortTypeChanged) {
            mutableUiState.update { it.copy(selectedSortType = type) }
        }
        // Returns while a load is running and, unless refreshing, once hasNext is false. After an
        // error clears hasNext, only reloadWithSelectedTags (isRefresh) can load again.
        if (origin.loadingState == ProductListLoadingState.LOADING || !isRefresh && !origin.hasNext) {
            return
        }
        viewModelScope.launch {
            // A null result gives null content below and is handled like an unknown content type.
            flow { emit(moreListApi.getU2iRecommendList(recommendId, cursor, selectedTags, type?.id).result) }
                .flowOn(Dispatchers.IO)
                .onStart {
                    if (!append) {
                        mutableUiState.update {
                            // canClearTagSelections stays true only if tags are still selected and
                            // it was already true. The tag list is hidden during the load unless
                            // the sort changed or a next page is being fetched.
                            it.copy(
                                continuationCursor = cursor,
                                loadingState = ProductListLoadingState.LOADING,
                                canClearTagSelections = selectedTags.isNotEmpty() && origin.canClearTagSelections,
                                tagListVisible = isSortTypeChanged || !cursor.isNullOrEmpty(),
                            )
                        }
                    }
                }
                .onCompletion {
                    // Runs after success, failure or cancellation, resetting the state to LOADED
                    // and showing the tag list again.
                    mutableUiState.update { it.copy(loadingState = ProductListLoadingState.LOADED, tagListVisible = true) }
                }
                .catch { e ->
                    mutableUiState.update {
                        // The failure is queued as an event, and clearing hasNext stops further
                        // paging until a refresh.
                        it.copy(events = it.events + ProductListEvent.RequestFailedCanNotHandling(e), hasNext = false)
                    }
                }
                .collect { moreList ->
                    val content = moreList?.productListContent
                    // Any other content type clears the products and stops paging.
                    if (content !is RecommendMoreListContentBasic) {
                        mutableUiState.update { it.copy(productList = emptyList(), hasNext = false) }
                        return@collect
                    }
                    // A null or empty next cursor marks the last page.
                    val hasNext = !content.continuationCursor.isNullOrEmpty()
                    // A non-empty request cursor means a follow-up page: its products are appended
                    // and the title, tags and sort list stay as they are.
                    if (!cursor.isNullOrEmpty()) {
                        mutableUiState.update {
                            it.copy(
                                continuationCursor = content.continuationCursor,
                                hasNext = hasNext,
                                productList = it.productList + content.productList,
                                logContext = moreList.logContext,
                            )
                        }
                    } else {
                        // This is the first-page case. The server's isSelected sort replaces the
                        // type stored earlier, and needExtraSpace is always the opposite of
                        // canClear.
                        val canClear = selectedTags.isNotEmpty()
                        mutableUiState.update {
                            it.copy(
                                selectedSortType = moreList.sortTypes.firstOrNull { sort -> sort.isSelected },
                                sortList = moreList.sortTypes,
                                continuationCursor = content.continuationCursor,
                                productListHitCount = moreList.productListHitCount,
                                title = moreList.title,
                                hasNext = hasNext,
                                productList = content.productList,
                                tagList = moreList.searchTagStateList,
                                selectedTagList = moreList.searchTagStateList.filter { tag -> tag.selected },
                                logContext = moreList.logContext,
                                canClearTagSelections = canClear,
                                needExtraSpace = !canClear,
                            )
                        }
                    }
                }
        }
    }

    /**
     * Uses the default append = false, so LOADING is set. Without isRefresh it stops once hasNext
     * is false.
     */
    fun loadMoreProductList() {
        val state = mutableUiState.value
        loadRecommendList(
            recommendId,
            state.continuationCursor,
            state.selectedTagList.map { it.searchResultTag.id },
            state.selectedSortType,
        )
    }

    /**
     * A null cursor takes the first-page branch, which replaces the list, and isRefresh bypasses
     * the hasNext check.
     */
    fun reloadWithSelectedTags() {
        val state = mutableUiState.value
        loadRecommendList(recommendId, null, state.selectedTagList.map { it.searchResultTag.id }, state.selectedSortType, isRefresh = true)
    }

    fun deleteItem(item: ProductItem) {
        // List minus removes only the first element equal to item.
        mutableUiState.update { it.copy(productList = it.productList - item) }
    }

    /**
     * hasNext starts true so that the first load passes the guard in loadRecommendList.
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

    enum class ProductListLoadingState {
        INITIAL, LOADING, LOADED
    }

    sealed interface ProductListEvent {
        data class RequestFailedCanNotHandling(val error: Throwable) : ProductListEvent
    }
}
