/*
 * Loads a tag's indie products one page at a time from the tag repository and publishes them as a
 * single UI state flow, along with the title and tag details. Clicks and load failures are added
 * to the state's events list. They stay there until the screen passes each one back to
 * removeEvent. Analytics logs the screen on every resume and logs each list position only once as
 * it scrolls into view.
 */
package jp.quatenex.linemanga.android.feature_original.indies

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.error.CommonErrorType
import jp.quatenex.linemanga.android.data.error.CommonErrorTypeException
import jp.quatenex.linemanga.android.data.IndiesProduct
import jp.quatenex.linemanga.android.repository.TagItemOldRepository
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState
import jp.quatenex.linemanga.android.ui_core.compose.Paging
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class IndiesCustomTagListViewModel(
    savedStateHandle: SavedStateHandle,
    private val tagItemRepository: TagItemOldRepository,
) : ViewModel(),
    Paging {
    override var page: Int = 1
    var isRefreshing: Boolean = false
    var isError: Boolean = false
    /**
     * Starts true so that the first loadMore call, made from init, can go ahead.
     */
    var hasNext: Boolean = true

    override fun setLoading(loading: Boolean) {
        hasNext = loading
    }
    /**
     * A key missing from the saved state gives an empty string rather than null.
     */
    internal val tagId: String = savedStateHandle["tag_id"] ?: ""
    private val tagName: String = savedStateHandle["tag_name"] ?: ""

    private val mutableUiState: MutableStateFlow<IndiesCustomTagListUiState> =
        MutableStateFlow(IndiesCustomTagListUiState(title = tagName))
    val uiState: StateFlow<IndiesCustomTagListUiState> = mutableUiState.asStateFlow()

    /**
     * This block runs after hasNext and mutableUiState are set up, because loadMore reads both of
     * them straight away.
     */
    init {
        loadMore()
    }

    /** Last load state of the banner image. */
    var bannerImageState: ImageLoadState? = null
        private set

    /** Positions already logged as seen, so each product is logged once. */
    private val impressedPositions = mutableSetOf<Int>()

    fun setState(state: ImageLoadState) {
        bannerImageState = state
    }

    /**
     * Does nothing when the tag has no link.
     */
    fun onBannerClick() {
        val uri = mutableUiState.value.tag?.uri
        if (uri.isNullOrEmpty()) return
        // Events pile up in the list and do not replace one another, so two quick clicks queue two
        // events.
        mutableUiState.update { it.copy(events = it.events + IndiesCustomTagListEvent.OpenBannerLink(uri)) }
    }

    fun onItemClick(indiesProduct: IndiesProduct) {
        mutableUiState.update { it.copy(events = it.events + IndiesCustomTagListEvent.OpenIndiesProduct(indiesProduct)) }
    }

    fun onResume(screenSource: ScreenSource) {
        LineAnalyticsUtil.logScreen("custom_tag_indies", mapOf("tag_id" to tagId), screenSource)
    }

    /**
     * Logs each product between the two list positions the first time it comes into view.
     */
    fun onScroll(firstIndex: Int, lastIndex: Int) {
        val list = mutableUiState.value.list ?: return
        // Clamps the range to the loaded list. For example, with 5 items, firstIndex 3 and
        // lastIndex 8, only positions 3 and 4 are checked.
        for (position in firstIndex..minOf(lastIndex, list.size - 1)) {
            // The add call returns false for a position already logged, so it is skipped.
            if (position < 0 || !impressedPositions.add(position)) continue
            val builder = LineAnalyticsUtil.ParamBuilder()
            builder.putValue("screen", "custom_tag_indies")
            builder.putValue("tag_id", tagId)
            builder.putValue("product_id", list[position].id)
            builder.setPosition(position)
            LineAnalyticsUtil.logImpressionMap(builder.params)
        }
    }

    fun removeEvent(event: IndiesCustomTagListEvent) {
        // Drops every event equal to this one, so identical queued events are all removed
        // together.
        val remaining = mutableUiState.value.events.filter { it != event }
        mutableUiState.update { it.copy(events = remaining) }
    }

    fun loadMore() {
        // Skips the request while another page is loading or once hasNext is false.
        if (hasNext && !uiState.value.isLoading) {
            viewModelScope.launch {
                tagItemRepository.loadTagItems(page, tagId)
                    .onStart { mutableUiState.update { it.copy(isLoading = true) } }
                    .onCompletion { mutableUiState.update { it.copy(isLoading = false) } }
                    .catch { e ->
                        val event = when (e) {
                            is CommonErrorTypeException -> {
                                // An expired period gets its own event, and any other failure
                                // becomes a generic Error event.
                                when (e.error) {
                                    CommonErrorType.PERIOD_HAS_EXPIRED -> IndiesCustomTagListEvent.PeriodHasExpired
                                    else -> IndiesCustomTagListEvent.Error(e)
                                }
                            }
                            else -> IndiesCustomTagListEvent.Error(e)
                        }
                        // Sets the state's hasNext to false so the UI stops asking for more pages
                        // after a failure.
                        mutableUiState.update { it.copy(events = it.events + event, hasNext = false) }
                        advance(false)
                    }
                    .collect { item ->
                        val newItems = item.items.map { it.indiesProduct }
                        mutableUiState.update {
                            // Adds the new page to the existing items, treating a null list as
                            // empty. If the page's title is empty, the tag name is used instead.
                            it.copy(
                                title = item.title.ifEmpty { tagName },
                                tag = item.tag,
                                list = (it.list ?: emptyList()) + newItems,
                                hasNext = item.pagination.hasNext
                            )
                        }
                        // Passes on whether the server reports another page.
                        advance(item.pagination.hasNext)
                    }
            }
        }
    }
}
