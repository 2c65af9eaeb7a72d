/*
 * Loads a product's info and its search tags when the ViewModel is created, and exposes the result
 * as a read-only StateFlow. Route arguments are read from SavedStateHandle once, at construction.
 * The tag flow and the save call's flow are zipped, so each UI update pairs one tag result with
 * one product result. The same analytics builder feeds both the tag click log and the one-time tag
 * list impression log.
 */
package jp.quatenex.linemanga.android.feature_product_detail.info

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.IntegratedProductInfo
import jp.quatenex.linemanga.android.data.SearchTagListResult
import jp.quatenex.linemanga.android.data.search.SearchResultTag
import jp.quatenex.linemanga.android.repository.IntegratedProductRepository
import jp.quatenex.linemanga.android.repository.SearchTagRepository
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch

class IntegratedProductInfoViewModel(
    private val integratedProductRepository: IntegratedProductRepository,
    private val searchTagRepository: SearchTagRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * `!!` makes "product_id" a required argument: if it is absent, construction throws a
     * NullPointerException.
     */
    val productId = savedStateHandle.get<String>("product_id")!!
    val bookId = savedStateHandle.get<String>("book_id")
    private val integratedProductInfo =
        savedStateHandle.get<IntegratedProductInfo>("integrated_product_info")
    val integratedProductId =
        savedStateHandle.get<IntegratedProductId>("integrated_product_id")

    private val mutableUiState = MutableStateFlow(IntegratedProductInfoUiState())
    val uiState: StateFlow<IntegratedProductInfoUiState> = mutableUiState.asStateFlow()

    init {
        viewModelScope.launch {
            // With no integratedProductId or id, this is one empty result; a failing tag flow also
            // emits an empty result, so tags never block product info.
            val searchTags =
                integratedProductId?.id?.let { searchTagRepository.getSearchTagList(it) }
                    ?.catch { emit(SearchTagListResult(emptyList())) }
                    ?: flowOf(SearchTagListResult(emptyList()))

            // zip pairs emissions in order and stops when either flow ends; for example, the
            // single-item flowOf allows at most one collected pair.
            searchTags.zip(
                integratedProductRepository.saveProductInfo(
                    integratedProductInfo,
                    productId,
                    bookId
                )
            ) { searchTagList, saveProductInfo ->
                searchTagList to saveProductInfo
            }.catch {
                // Errors are ignored; the UI state stays as it was.
            }.collect { (tag, result) ->
                if (result != null) {
                    // The state is replaced whole rather than merged, and a null result leaves it
                    // as it was; `first` fills product info and `second` fills thumbnails.
                    mutableUiState.update {
                        IntegratedProductInfoUiState(
                            integratedProductInfo = result.first,
                            thumbnailsList = result.second,
                            tagList = tag.searchTagList,
                            tagLogContext = tag.logContext
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns a fresh builder on each call, so callers can add keys without affecting other logs;
     * each id key is added only when that id is non-null.
     */
    fun buildAnalyticsParams(): LineAnalyticsUtil.ParamBuilder {
        val params = LineAnalyticsUtil.ParamBuilder()
            .putValue("screen", "description_common_detail")
            .putValue("menu", "description_common_detail_search_tag_list")
        integratedProductId?.let {
            it.id?.run {
                params.putValue("integrated_product_id", this)
            }
            it.periodic?.run {
                params.putValue("periodic_product_id", this)
            }
            it.store?.run {
                params.putValue("store_product_id", this)
            }
        }
        return params
    }

    /**
     * Lives in the ViewModel, so the impression is sent at most once for as long as this instance
     * lives.
     */
    private var tagListImpressionSent = false

    /** Logs a tap on a search tag with its position in the tag list. */
    fun sendTagClickLog(tag: SearchResultTag, position: Int) {
        val params = buildAnalyticsParams()
            .putValue("click_target", "search_tag")
            .putValue("search_tag_id", tag.id)
            .setPosition(position)
        // Tag-specific log context entries are added after the fixed keys and the position.
        tag.logContext?.forEach { (key, value) -> params.putValue(key, value) }
        LineAnalyticsUtil.logClick(params.params)
    }

    /** Logs the tag list impression once for this screen. */
    fun sendTagListImpressionLog() {
        if (tagListImpressionSent) return
        tagListImpressionSent = true
        LineAnalyticsUtil.logImpressionMap(buildAnalyticsParams().params)
    }
}
