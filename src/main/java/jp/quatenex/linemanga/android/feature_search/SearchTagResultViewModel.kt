/*
 * Loads tag-based product search results from a SearchTagRepository and exposes them to the UI as
 * a StateFlow of SearchTagResultUiState. The tag, sort order and selected tag ids arrive through
 * SavedStateHandle, and init uses them to start the first request. Each loadSearchTagResult call
 * collects one repository flow. On start it may mark the state LOADING. Each result either
 * replaces the list (first page) or appends to it (next page). On completion the state is always
 * marked LOADED. Errors stop paging and add a failure event.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.runtime.Immutable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.data.search.Tag
import jp.quatenex.linemanga.android.repository.SearchTagRepository
import jp.quatenex.linemanga.android.ui_core.compose.component.search.SearchTagResultOrder
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SearchTagResultViewModel(
    private val repository: SearchTagRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Null means init starts no request. After a first-page load this is replaced by a copy
     * carrying the server's tag text.
     */
    internal var searchTag: Tag? = savedStateHandle.get<Tag>("tag")
    /**
     * Falls back to POPULARITY when no order argument was passed.
     */
    private val order: SearchTagResultOrder =
        savedStateHandle.get<SearchTagResultOrder>("order") ?: SearchTagResultOrder.POPULARITY
    /**
     * Only used by init, and only when the tag's id is empty.
     */
    private val selectedTagIds: ArrayList<String> =
        savedStateHandle.get<ArrayList<String>>("selected_tag_id_list") ?: arrayListOf()
    internal val referrerMenu: String? = savedStateHandle.get("referrer_menu")
    internal val referrer: String? = savedStateHandle.get("referrer")

    // Ids of products and tags whose impression was already logged.
    internal val searchResults = arrayListOf<String>()
    internal val eventBuffer = arrayListOf<String>()
    /**
     * Overwritten with the logContext of every collected result, whether first or next page.
     */
    internal var logContext: Map<String, String>? = null

    /**
     * Every state change goes through update on this flow, and uiState is its read-only view.
     */
    internal val uiStateFlow = MutableStateFlow(SearchTagResultUiState())
    val uiState: StateFlow<SearchTagResultUiState> = uiStateFlow.asStateFlow()

    init {
        searchTag?.also { tag ->
            if (tag.id.isEmpty()) {
                // The title is shown early only for a tag with an empty id but a base id. In every
                // other case the title waits for the first-page result.
                if (!tag.baseSearchTagId.isNullOrEmpty()) {
                    uiStateFlow.update { it.copy(title = tag.text) }
                }
            }
            // isFirstLoad is false here, yet the gate still passes because the initial state is
            // INITIAL with hasNext true. With tag id "" the saved selectedTagIds are sent. With id
            // "x" only listOf("x") is sent.
            loadSearchTagResult(
                searchTag = tag,
                continuationCursor = null,
                selectedTagIds = if (tag.id.isEmpty()) selectedTagIds else listOf(element = tag.id),
                sorting = order,
                isBaseTagUpdated = true
            )
        }
    }

    /**
     * Returns a new ArrayList holding only the tags marked selected in the current state.
     */
    fun getSelectedTagStates(): ArrayList<SearchResultTagState> {
        return uiStateFlow.value.tagList.filterTo(ArrayList()) { it.selected }
    }

    internal fun loadSearchTagResult(
        searchTag: Tag?,
        continuationCursor: String?,
        selectedTagIds: List<String>,
        sorting: SearchTagResultOrder,
        isBaseTagUpdated: Boolean = false,
        isFirstLoad: Boolean = false
    ) {
        // A null tag returns before anything changes, including the sorting.
        if (searchTag == null) return

        val state = uiStateFlow.value
        // Compared against the snapshot taken before the update, so the onStart block below still
        // sees the old sorting via isSortingChanged.
        val isSortingChanged = state.sorting != sorting
        if (isSortingChanged) {
            uiStateFlow.update { it.copy(sorting = sorting) }
        }

        // While LOADING, the call is dropped, but the sorting update above still stays. Once
        // hasNext is false (last page or error), only an isFirstLoad call can request again.
        if (state.loadingState != SearchTagResultLoadingState.LOADING && (isFirstLoad || state.hasNext)) {
            viewModelScope.launch {
                repository.searchProducts(
                    baseSearchTagId = searchTag.baseSearchTagId.orEmpty(),
                    continuationCursor = continuationCursor,
                    orderParam = sorting.param,
                    selectedTagIds = selectedTagIds
                ).onStart {
                    // With isBaseTagUpdated the state never becomes LOADING, so the gate above
                    // cannot block a second call made before this one completes.
                    if (!isBaseTagUpdated) {
                        uiStateFlow.update {
                            it.copy(
                                continuationCursor = continuationCursor,
                                loadingState = SearchTagResultLoadingState.LOADING,
                                canClearTagSelections = selectedTagIds.isNotEmpty() && state.canClearTagSelections,
                                tagListVisible = isSortingChanged || !continuationCursor.isNullOrEmpty()
                            )
                        }
                    }
                }.onCompletion {
                    // This sits before catch, so it runs on success, failure and cancellation
                    // alike, and always leaves the state LOADED.
                    uiStateFlow.update {
                        it.copy(
                            loadingState = SearchTagResultLoadingState.LOADED,
                            tagListVisible = true
                        )
                    }
                }.catch { throwable ->
                    uiStateFlow.update {
                        // Setting hasNext false stops further paging. Events are only appended
                        // here and never removed in this class.
                        it.copy(
                            hasNext = false,
                            events = it.events + SearchTagResultEvent.SearchTagResultRequestFailed(throwable)
                        )
                    }
                }.collect { result ->
                    val searchResultProductList = result.searchResultProductList
                    // A non-empty cursor means a next-page request. A null or "" cursor means a
                    // first-page request.
                    if (!continuationCursor.isNullOrEmpty()) {
                        // Next page: append the new products to the current list
                        uiStateFlow.update {
                            // Example: 20 shown products plus 20 new ones gives a list of 40.
                            val productList = it.searchProductList + searchResultProductList.productList
                            val productListNextCursor = searchResultProductList.continuationCursor

                            // A null or "" cursor from the server makes hasNext false and ends
                            // paging.
                            it.copy(
                                continuationCursor = productListNextCursor,
                                hasNext = !productListNextCursor.isNullOrEmpty(),
                                searchProductList = productList,
                                canClearTagSelections = selectedTagIds.isNotEmpty(),
                                needExtraSpace = selectedTagIds.isEmpty()
                            )
                        }
                    } else {
                        // First page: replace the whole result after a short delay
                        delay(timeMillis = 200L)
                        // Replaces the products, the tags, the hit count and the title with the
                        // server's values, dropping any earlier list.
                        uiStateFlow.update {
                            val productListNextCursor = searchResultProductList.continuationCursor
                            it.copy(
                                continuationCursor = productListNextCursor,
                                productListHitCount = result.productListHitCount,
                                title = result.baseSearchTag.text,
                                hasNext = !productListNextCursor.isNullOrEmpty(),
                                searchProductList = searchResultProductList.productList,
                                tagList = result.searchTagStateList,
                                canClearTagSelections = selectedTagIds.isNotEmpty(),
                                needExtraSpace = selectedTagIds.isEmpty()
                            )
                        }
                        // Later calls that pass this.searchTag then carry the server's tag text.
                        this@SearchTagResultViewModel.searchTag = searchTag.copy(text = result.baseSearchTag.text)
                    }
                    logContext = result.logContext
                }
            }
        }
    }

    @Immutable
    sealed interface SearchTagResultEvent {
        /**
         * Carries the throwable caught from the repository flow.
         */
        data class SearchTagResultRequestFailed(val error: Throwable) : SearchTagResultEvent
    }

    @Immutable
    enum class SearchTagResultLoadingState {
        /**
         * Only the default before any load finishes, because onCompletion always sets LOADED.
         */
        INITIAL,
        LOADING,
        LOADED
    }

    /**
     * hasNext defaults to true so that the first request passes the gate in loadSearchTagResult.
     */
    data class SearchTagResultUiState(
        val sorting: SearchTagResultOrder = SearchTagResultOrder.POPULARITY,
        val continuationCursor: String? = null,
        val productListHitCount: Int = 0,
        val title: String = "",
        val hasNext: Boolean = true,
        val searchProductList: List<SearchProduct> = emptyList(),
        val tagList: List<SearchResultTagState> = emptyList(),
        val events: List<SearchTagResultEvent> = emptyList(),
        val loadingState: SearchTagResultLoadingState = SearchTagResultLoadingState.INITIAL,
        val canClearTagSelections: Boolean = false,
        val tagListVisible: Boolean = false,
        val needExtraSpace: Boolean = false,
    )
}
