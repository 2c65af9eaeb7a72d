/*
 * Drives a screen that lists products filtered by tags. It loads results from SearchTagRepository,
 * publishes them as one immutable NewProductResultUiState through uiState, and logs clicks,
 * impressions and screen views. Every load goes through requestSearchTagResult, which drops a call
 * while the state is LOADING. Unless told to skip the check, it also drops a call once hasNext is
 * false. Paging passes the continuation cursor as the text argument, so a non-empty first argument
 * appends products, while a null one replaces products, tags and hit count after a short wait. The
 * logContext of the latest result is kept for the page-view log.
 */
package jp.quatenex.linemanga.android.feature_recommend

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.search.NewProductTagResultList
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.repository.SearchTagRepository
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Building the ViewModel starts the first load from init, using the tag ids held in saved state.
 */
class NewProductResultViewModel(
    val searchTagRepository: SearchTagRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Read once at construction; sendScreenEvent adds each of these to the screen log only when it
     * is non-null.
     */
    val referrerMenu: String? =
        savedStateHandle.get<String>("referrer_menu")
    val referrer: String? =
        savedStateHandle.get<String>("referrer")

    /**
     * Null until the first successful result, then replaced by each later one.
     */
    var logContext: Map<String, String?>? = null

    val cachedProducts = ArrayList<SearchProduct>()
    val cachedTags = ArrayList<SearchResultTagState>()

    /**
     * Internal, so code in the same module can write the state; other callers get only the
     * read-only uiState view.
     */
    internal val mutableUiState = MutableStateFlow(NewProductResultUiState())
    val uiState: StateFlow<NewProductResultUiState> = mutableUiState.asStateFlow()

    init {
        // A missing key gives an empty list, which loads with no tag selected.
        val selectedTags =
            savedStateHandle.get<ArrayList<String>>("selected_tag_id_list")
                ?: ArrayList<String>()
        // use0delay is true here, so onStart does not mark this first load as LOADING; the default
        // hasNext of true lets it pass the guard.
        initialRequest(selectedTags)
    }

    fun getSelectedTags(): ArrayList<SearchResultTagState> {
        val allTags = mutableUiState.value.tagList
        // Copies the selected tags into a new ArrayList, so a caller's changes to it do not reach
        // the state's tag list.
        return ArrayList(allTags.filter { it.selected })
    }

    private fun initialRequest(initialTagIdList: List<String>) {
        requestSearchTagResult(null, initialTagIdList, true, false)
    }

    /**
     * A non-empty text selects the append path; use0delay skips the onStart update; use0pos skips
     * the hasNext check so a tag change can reload after the last page.
     */
    fun requestSearchTagResult(
        text: String?,
        selectedTagIdList: List<String>,
        use0delay: Boolean,
        use0pos: Boolean = false
    ) {
        // The snapshot is taken before launching; onStart later reuses its canClearTagSelections,
        // not the value current when the flow starts.
        val state = mutableUiState.value

        // 読み込み中の時とhasNextがfalseの時は無視
        if ((state.loadingState == NewProductResultLoadingState.LOADING) ||
            (!use0pos && !state.hasNext)
        ) {
            return
        }

        viewModelScope.launch {
            // onCompletion sits before catch, so it runs whether the flow ends normally or with an
            // error and the state always ends as LOADED with tags shown; catch then records the
            // error.
            searchTagRepository.getNewProductTags(text, selectedTagIdList).onStart {
                if (!use0delay) {
                    mutableUiState.update {
                        // An empty selection turns the clear option off at once, as after
                        // onTagClearClick; otherwise the earlier value stays until the result
                        // arrives.
                        val canClearTagSelections = if (selectedTagIdList.isEmpty()) {
                            false
                        } else {
                            // 初回の読み込み時は全タグが未選択。
                            // タグ選択の解除ボタンはタグ選択後可能。
                            state.canClearTagSelections
                        }
                        // tagListVisible becomes false for a full reload with null text and stays
                        // true when paging with a cursor, so tags hide only while the list is
                        // rebuilt.
                        it.copy(
                            loadingState = NewProductResultLoadingState.LOADING,
                            canClearTagSelections = canClearTagSelections,
                            tagListVisible = !text.isNullOrEmpty()
                        )
                    }
                }
            }.onCompletion { cause: Throwable? ->
                mutableUiState.update {
                    it.copy(
                        loadingState = NewProductResultLoadingState.LOADED,
                        tagListVisible = true
                    )
                }
            }.catch { throwable: Throwable ->
                mutableUiState.update {
                    // With hasNext false, paging stops until a call with use0pos; the error is
                    // appended to events, keeping earlier entries.
                    it.copy(
                        hasNext = false,
                        events = it.events + NewProductResultEvent.NewProductResultRequestFailed(
                            throwable
                        )
                    )
                }
            }.collect { newProductTagsResult: NewProductTagResultList ->
                val products = newProductTagsResult.searchResultProductList
                // A text search adds the new products after the current list and leaves tags
                // and hit count unchanged; with [A, B] shown and [C] returned, the list becomes
                // [A, B, C].
                if (!text.isNullOrEmpty()) {
                    // 検索時はタグを更新しない。
                    mutableUiState.update { state ->
                        state.copy(
                            continuationCursor = products.continuationCursor,
                            hasNext = !newProductTagsResult.searchResultProductList.continuationCursor.isNullOrEmpty(),
                            searchProductList = state.searchProductList + products.productList,
                            canClearTagSelections = selectedTagIdList.isNotEmpty(),
                            needExtraSpace = selectedTagIdList.isEmpty()
                        )
                    }
                    logContext = newProductTagsResult.logContext
                    return@collect
                }
                // 反映前に少し待つ
                delay(200L)
                // A full reload replaces the list: with [A, B] shown and [C] returned, the list
                // becomes [C]. Tags and hit count come from the response, and hasNext is false
                // when the new cursor is null or empty.
                mutableUiState.update { state ->
                    state.copy(
                        continuationCursor = products.continuationCursor,
                        productListHitCount = newProductTagsResult.productListHitCount,
                        hasNext = !newProductTagsResult.searchResultProductList.continuationCursor.isNullOrEmpty(),
                        searchProductList = products.productList,
                        tagList = newProductTagsResult.searchTagStateList,
                        canClearTagSelections = selectedTagIdList.isNotEmpty(),
                        needExtraSpace = selectedTagIdList.isEmpty()
                    )
                }
                // Stored after the state update, so the page-view log reads the context of this
                // response.
                logContext = newProductTagsResult.logContext
            }
        }
    }

    /**
     * Keeps tag-list order and returns ids only for tags whose selected flag is true.
     */
    private fun selectedTagIds(tags: List<SearchResultTagState>) =
        tags.filter { it.selected }.map { it.searchResultTag.id }

    /** Requests the next page with the current cursor and tag selection. */
    fun loadMoreSearchTagResult() {
        val state = mutableUiState.value
        // The cursor is passed as text, so the result is appended. After a result with no cursor,
        // hasNext is false and the guard drops this call.
        requestSearchTagResult(state.continuationCursor, selectedTagIds(state.tagList), false)
    }

    /** Toggles the tag and reloads the list for the new selection from the first page. */
    fun onTagSelected(tag: SearchResultTagState) {
        // Matches by id, so only the tag with the same id flips and the others keep their
        // selection.
        val tags = mutableUiState.value.tagList.map {
            if (it.searchResultTag.id == tag.searchResultTag.id) it.copy(selected = !it.selected) else it
        }
        LineAnalyticsUtil.logClick(LineAnalyticsUtil.ParamBuilder().apply {
            setScreen("new_product_menu")
            setMenu("search_tag_result_filter")
            setClickTarget("tag")
            setTagId(tag.searchResultTag.id)
        }.params)
        // The toggled list is written before the request so it shows at once; a successful reply
        // then replaces it with the tag list from the response.
        mutableUiState.update { it.copy(tagList = tags) }
        // use0pos true lets a new selection reload even after the last page was reached.
        requestSearchTagResult(null, selectedTagIds(tags), false, true)
    }

    /** Clears every selected tag and reloads from the first page. */
    fun onTagClearClick() {
        // Deselects locally first; the request with an empty list then sets canClearTagSelections
        // to false in onStart.
        mutableUiState.update { state -> state.copy(tagList = state.tagList.map { it.copy(selected = false) }) }
        requestSearchTagResult(null, emptyList(), false, true)
    }

    /** Logs the tap on the product at index, then opens it through onClick. */
    fun onProductClick(index: Int, product: SearchProduct, onClick: (SearchProduct) -> Unit) {
        LineAnalyticsUtil.logClick(LineAnalyticsUtil.ParamBuilder().apply {
            setScreen("new_product_menu")
            setMenu("search_tag_result_product_list")
            setClickTarget("product")
            setProductId(product.productId)
            setPosition(index)
        }.params)
        onClick(product)
    }

    /** Logs the tags shown between first and last (inclusive). */
    fun sendSearchTagResultFilterImpEvent(first: Int, last: Int) {
        val tags = mutableUiState.value.tagList
        if (tags.isEmpty() || first > last) return
        val itemList = LineAnalyticsUtil.ItemListBuilder()
        // Indices are clamped to the list. With 4 tags, first = -1 and last = 10 give 0..3. With
        // first = 5 and last = 8 the range 5..3 is empty, so an empty item list is still logged.
        for (index in first.coerceAtLeast(0)..last.coerceAtMost(tags.lastIndex)) {
            itemList.addNameValues(LineAnalyticsUtil.NameValueEventObject().apply {
                putInt(index, "position")
                putString("tag_id", tags[index].searchResultTag.id)
            })
        }
        LineAnalyticsUtil.logImpressionMap(LineAnalyticsUtil.ParamBuilder().apply {
            setScreen("new_product_menu")
            setMenu("search_tag_result_filter")
            setItemList(itemList.toString())
        }.params)
    }

    /** Logs the products shown between first and last (inclusive, product positions). */
    fun sendProductListImpEvent(first: Int, last: Int) {
        val products = mutableUiState.value.searchProductList
        if (products.isEmpty() || first > last) return
        val itemList = LineAnalyticsUtil.ItemListBuilder()
        // Same clamping as the tag log, bounded by the current product list, which grows as pages
        // are appended.
        for (index in first.coerceAtLeast(0)..last.coerceAtMost(products.lastIndex)) {
            itemList.addNameValues(LineAnalyticsUtil.NameValueEventObject().apply {
                putInt(index, "position")
                putString("product_id", products[index].productId)
            })
        }
        LineAnalyticsUtil.logImpressionMap(LineAnalyticsUtil.ParamBuilder().apply {
            setScreen("new_product_menu")
            setMenu("search_tag_result_product_list")
            setItemList(itemList.toString())
        }.params)
    }

    fun sendScreenEvent(source: ScreenSource) {
        // Only non-null referrers go into the parameter map; the Webtoon call gets logContext
        // through a lambda that reads the field when invoked.
        viewModelScope.launch {
            // トラッキング
            val fromParam = HashMap<String, String>()
            referrer?.let {
                fromParam["referrer"] = it
            }
            referrerMenu?.let {
                fromParam["referrer_menu"] = it
            }
            LineAnalyticsUtil.logScreen("new_product_menu", fromParam, source)
            WebtoonAnalytics.logPageView("new_product_menu", source) { logContext }
        }
    }

    /**
     * Every update copies this value; hasNext starts true so the first request passes the guard.
     */
    data class NewProductResultUiState(
        val continuationCursor: String? = null,
        val productListHitCount: Int = 0,
        val hasNext: Boolean = true,
        val searchProductList: List<SearchProduct> = listOf(),
        val tagList: List<SearchResultTagState> = listOf(),
        val events: List<NewProductResultEvent> = listOf(),
        val loadingState: NewProductResultLoadingState = NewProductResultLoadingState.INITIAL,
        val canClearTagSelections: Boolean = false, // 選択を解除ができるか，タグ選択がなければだめ
        val tagListVisible: Boolean = false,
        val needExtraSpace: Boolean = false
    )

    /**
     * INITIAL lasts until the first request completes, because that request never sets LOADING.
     */
    enum class NewProductResultLoadingState {
        INITIAL,
        LOADING,
        LOADED
    }

    sealed interface NewProductResultEvent {
        /**
         * Carries the throwable caught by the catch step of requestSearchTagResult.
         */
        data class NewProductResultRequestFailed(val error: Throwable) : NewProductResultEvent
    }
}
