/*
 * Pages through the hidden recommendation list for one tab and exposes it as a state flow, with
 * events, loading and next-page flags. The tab comes from saved state. Construction starts the
 * first fetch and listens for scroll-to-top requests aimed at that tab. Each fetch appends a page
 * and drops ids that restoreItem has recorded, so restored items do not come back in later pages.
 * The page, cursor and hiddenIds fields are shared between fetching and restoring.
 * onItemImpression logs each product id at most once.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.hidden

import androidx.compose.runtime.Immutable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.greenrobot.event.EventBus
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.recommend.hidden.HiddenRecommendTabType
import jp.quatenex.linemanga.android.repository.HiddenRecommendListRepository
import jp.quatenex.linemanga.android.tracking.ItemListBuilder2
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.eventbus.HiddenRecommendPeriodicChanged
import jp.quatenex.linemanga.android.ui_core.eventbus.HiddenRecommendStoreChanged
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HiddenRecommendListViewModel2(
    val repository: HiddenRecommendListRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Number of the last page loaded successfully. It is 0 before any load, so the first request
     * asks for page 1.
     */
    private var page = 0
    /**
     * Cursor returned by the last response. While it is non-null, the next request sends it.
     */
    private var cursor: String? = null
    /**
     * Ids restored through restoreItem. Every later page is filtered against them.
     */
    private val hiddenIds: MutableList<String> = mutableListOf()
    /**
     * Product ids already logged, so scrolling back over an item does not log it again.
     */
    private val impressedIds = mutableSetOf<String>()
    /**
     * Falls back to 0 when the saved state has no tab type.
     */
    private val tabType =
        HiddenRecommendTabType.of(savedStateHandle.get<Int>("hidden_recommend_tab_type") ?: 0)

    private val _uiState = MutableStateFlow(HiddenRecommendListUiState())
    val uiState get() = _uiState

    private val logger: HiddenRecommendListLogger = HiddenRecommendListLogger(tabType)

    /**
     * Events are appended to uiEvents rather than replacing it, so several can be pending at once.
     */
    interface HiddenRecommendListUiEvent {
        data class Error(val throwable: Throwable) : HiddenRecommendListUiEvent
        data object ScrollToTop : HiddenRecommendListUiEvent
    }

    /**
     * products is null until the first page arrives. hasNextPage starts true so the first fetch
     * passes the guard.
     */
    @Immutable
    data class HiddenRecommendListUiState(
        val uiEvents: List<HiddenRecommendListUiEvent> = emptyList(),
        val hasNextPage: Boolean = true,
        val products: List<Product>? = null,
        val isLoading: Boolean = false
    )

    init {
        fetchRecommendHiddenList()

        viewModelScope.launch {
            HiddenRecommendOnScrollTopEvent.scrollTopFlow.collect {
                // Scroll requests for other tabs are ignored.
                if (it == tabType) {
                    _uiState.update {
                        it.copy(uiEvents = it.uiEvents + HiddenRecommendListUiEvent.ScrollToTop)
                    }
                }
            }
        }
    }

    fun fetchRecommendHiddenList() {
        val uiState = uiState.value

        if (!uiState.hasNextPage || uiState.isLoading) return

        viewModelScope.launch {
            val nextCursor = cursor
            // With a cursor page 1 is requested; otherwise the next page number
            val nextPage = if (nextCursor == null) page + 1 else 1

            repository.loadHiddenRecommendList(tabType, nextPage, nextCursor)
                .catch {
                    // A failure adds an Error event and sets hasNextPage to false, which stops all
                    // further fetches.
                    _uiState.update { state ->
                        state.copy(
                            uiEvents = state.uiEvents + HiddenRecommendListUiEvent.Error(it),
                            hasNextPage = false
                        )
                    }
                }
                .onStart { _uiState.update { state -> state.copy(isLoading = true) } }
                .onCompletion { _uiState.update { state -> state.copy(isLoading = false) } }
                .collect {
                    // page and cursor advance only when a result is emitted, so a failed request
                    // is not counted as a loaded page.
                    page = nextPage
                    cursor = it.cursor

                    // Example: products [A, B], response [B, C] and hiddenIds {C} give [A, B].
                    // Concatenating first and then calling distinct keeps the earlier copy of a
                    // repeated product.
                    _uiState.update { state ->
                        val list = ((state.products ?: emptyList()) + it.products)
                            .filter { product -> product.id !in hiddenIds }
                            .distinct()

                        state.copy(products = list, hasNextPage = it.hasNext)
                    }
                }
        }
    }

    /**
     * Logs one impression for the products at positions from..to that were not logged before.
     */
    fun onItemImpression(from: Int, to: Int) {
        // Positions outside the list are skipped through getOrNull. If from is greater than to,
        // the loop does not run.
        val products = _uiState.value.products.orEmpty()
        val builder = ItemListBuilder2()
        for (position in from..to) {
            val product = products.getOrNull(position) ?: continue
            // add returns false for an id that is already in the set, so that product is skipped.
            if (!impressedIds.add(product.id)) continue
            builder.addRaw(mapOf<String, Any>("position" to position, "product_id" to product.id))
        }
        // When no new product was found, nothing is logged.
        if (!builder.isNotEmpty()) return
        val params = LineAnalyticsUtil.ParamBuilder().apply {
            // The same screen name is sent as both screen and menu.
            putValue("screen", logger.screenName)
            putValue("menu", logger.screenName)
            setItemList(builder.toString())
        }.params
        LineAnalyticsUtil.logImpressionMap(params)
    }

    fun restoreItem(id: String?) {
        viewModelScope.launch {
            // A null id throws here, before the repository is called.
            repository.removeHiddenRecommendItem(id!!)
                .catch {
                    _uiState.update { state ->
                        state.copy(uiEvents = state.uiEvents + HiddenRecommendListUiEvent.Error(it))
                    }
                }
                .collect {
                    // Recording the id keeps it out of pages fetched later.
                    hiddenIds.add(id)
                    val newProducts = (_uiState.value.products ?: emptyList()).toMutableList().apply {
                        removeIf { it.id == id }
                    }
                    _uiState.update { state -> state.copy(products = newProducts) }

                    // The FREE tab posts a periodic-change event. Every other tab posts a
                    // store-change event.
                    if (tabType == HiddenRecommendTabType.FREE) {
                        EventBus.getDefault().post(HiddenRecommendPeriodicChanged())
                    } else {
                        EventBus.getDefault().post(HiddenRecommendStoreChanged())
                    }
                }
        }
    }
}
