/*
 * Renders the search-by-tag result screen in Jetpack Compose and connects it to
 * SearchTagResultViewModel. SearchTagResultScreen collects the view model's UI state. It shows a
 * skeleton while the loading state is INITIAL, and otherwise passes the state and a set of
 * remembered callbacks to SearchTagResultContent. That function lays out a header, an optional tag
 * filter list and a lazy product grid. The callbacks read the latest state from model.uiStateFlow
 * when they run, request sorted or further pages through loadSearchTagResult, and log impressions
 * and clicks while skipping ids already recorded in sets on the model. Queued events in the state
 * are handled one per composition and then removed from uiStateFlow.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.flow.update
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.data.search.ThumbnailBelt
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.TagListContent
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridThumbnailSetWithThumbnails
import jp.quatenex.linemanga.android.ui_core.compose.component.search.SearchTagResultInfo
import jp.quatenex.linemanga.android.ui_core.compose.component.search.SearchTagResultOrder
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.util.onGridItemsImpression
import jp.quatenex.linemanga.android.ui_core.data.mapper.benefitIconToDrawable
import jp.quatenex.linemanga.android.ui_core.data.mapper.statusIconToDrawable
import app.callbacks3.ActionInvoker
import app.compose.trace.ListenerDispatcher
import app.crop.LambdaDispatcher
import app.dispatch2.TrackingLambda
import app.search.compose.TagResultImpressionLogBuilder
import app.search.compose.TagResultLogBuilder
import org.json.JSONObject

/**
 * Stateless layout for the loaded screen: every value comes in as a parameter and every user
 * action goes out through a callback, so the caller owns all state except the grid scroll position
 * held in gridState.
 */
@Composable
internal fun SearchTagResultContent(
    order: SearchTagResultOrder,
    hitCount: Int,
    products: List<SearchProduct>,
    tags: List<SearchResultTagState>,
    title: String,
    canClearTagSelections: Boolean,
    hasNext: Boolean,
    tagListVisible: Boolean,
    needExtraSpace: Boolean,
    onTagClick: (SearchResultTagState) -> Unit,
    onProductClick: (Int, SearchProduct) -> Unit,
    onSortChange: (SearchTagResultOrder) -> Unit,
    onLoadMore: () -> Unit,
    onClearTagSelections: () -> Unit,
    onBackPressed: () -> Unit,
    onFilterImpression: (Int, Int) -> Unit,
    onProductListImpression: (Int, Int) -> Unit,
) {
    // One margin value is reused for the tag list padding and spacing, the grid's horizontal
    // padding and the result header width, so changing the resource moves all of them together.
    val screenPadding = dimensionResource(id = R.dimen.common_side_margin)
    val gridState = rememberLazyGridState()

    // The bottom padding equals R.dimen.footer_tab_height, which keeps the last grid rows clear of
    // that much space at the bottom of the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = dimensionResource(id = R.dimen.footer_tab_height)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SimpleHeader(title = title, onBackClick = onBackPressed)
        // With an empty tag list, both the tag row and its 16dp spacer are left out, so the grid
        // sits 10dp below the header.
        if (tags.isNotEmpty()) {
            Spacer(modifier = Modifier.height(16.dp))
            TagListContent(
                searchTagList = tags,
                modifier = Modifier.padding(start = screenPadding, end = screenPadding),
                onSearchTagClick = onTagClick,
                onClearTagSelections = onClearTagSelections,
                spacing = screenPadding,
                isClearable = canClearTagSelections,
                showClearButton = needExtraSpace,
                showTagList = tagListVisible,
                onItemsImpression = onFilterImpression,
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        // The column count comes from an integer resource, so it can differ by device
        // configuration without code changes.
        val columnCount: Int = integerResource(R.integer.grid_item_span_count)
        val gridSpacing: Dp = dimensionResource(id = R.dimen.search_ranking_grid_list_item_space_horizontal)
        // Created once per composition of this content, this flag marks whether the first effect
        // run that had products has happened yet.
        val initialState = remember {
            mutableStateOf(true)
        }
        // Scroll back to the top when the tag selection changes, except on the first composition.
        LaunchedEffect(key1 = tags.hashCode()) {
            // When products are empty, nothing happens and the flag stays true. For example, if
            // the first run sees no products and a later run sees some, that later run is still
            // treated as the first one and does not scroll.
            if (products.isNotEmpty()) {
                if (initialState.value) {
                    initialState.value = false
                } else {
                    // scrollToItem is called only when the grid is not already at the top, which
                    // avoids a scroll request when the list has not moved.
                    if (gridState.canScrollBackward) {
                        gridState.scrollToItem(index = 0)
                    }
                }
            }
        }
        // The grid builder receives the click callback as (product, index) and swaps it to
        // onProductClick(index, product), the order the screen expects.
        LazyVerticalGrid(
            columns = GridCells.Fixed(columnCount),
            modifier = Modifier.padding(horizontal = screenPadding),
            state = gridState,
            contentPadding = PaddingValues(bottom = 34.dp),
            horizontalArrangement = Arrangement.spacedBy(gridSpacing),
            content = SearchTagResultGridBuilder(products, hasNext, hitCount, order, onSortChange, screenPadding, { product, index -> onProductClick(index, product) }, onLoadMore),
        )
    }
    // Grid index 0 is the result info header, so grid indexes are shifted back to product indexes.
    onGridItemsImpression(gridState) { first, last ->
        if (last >= 1) onProductListImpression(maxOf(first - 1, 0), last - 1)
    }
}

/** The result info row: hit count and sort order. */
@Composable
fun SearchTagResultHeader(
    hitCount: Int,
    sortOrder: SearchTagResultOrder,
    onClickOrder: (SearchTagResultOrder) -> Unit,
    spacing: Dp,
) {
    // The spacing value is passed as the info row's width, so the row uses the same margin as the
    // rest of the screen.
    SearchTagResultInfo(
        count = hitCount,
        selectedOrder = sortOrder,
        onClickOrder = onClickOrder,
        width = spacing,
        modifier = Modifier.padding(bottom = dimensionResource(R.dimen.search_tag_product_result_info_padding_bottom))
    )
}

/**
 * A single product cell. A missing status or benefit icon gives a null resource through the safe
 * call, so that badge or mark is omitted, and clicks are debounced before onClick runs.
 */
@Composable
fun SearchTagResultItem(
    item: SearchProduct,
    onClick: () -> Unit,
) {
    GridThumbnailSetWithThumbnails(
        modifier = Modifier.debouncingOnClick(
            onClick = onClick
        ),
        title = item.titleText,
        badgeResId = item.statusIcon?.statusIconToDrawable(),
        subtitle = item.subtitleText,
        freeMarkRes = item.benefitIcon?.benefitIconToDrawable(),
        showOriginal = ThumbnailBelt.isOriginal(item.thumbnailBelt),
        thumbnails = item.thumbnail
    )
}

/** Shows the progress row and requests the next page when it comes into view. */
@Composable
fun SearchTagResultFooter(
    onLoadMore: () -> Unit,
) {
    ListenerDispatcher.invokeAndShowProgress(onLoadMore)
}

/**
 * Top-level screen. The default view model comes from the composition's ViewModelStoreOwner, and
 * the three callbacks let the caller handle navigation and errors.
 */
@Composable
fun SearchTagResultScreen(
    model: SearchTagResultViewModel = viewModel(),
    onBackPressed: () -> Unit,
    onClickSearchProduct: (SearchProduct) -> Unit,
    onError: (Throwable) -> Unit,
) {
    // uiStateFlow is the mutable state that callbacks read when they fire and that event handling
    // updates. uiState is the lifecycle-aware snapshot used for rendering.
    val uiStateFlow = model.uiStateFlow
    // Until the flow emits, a default SearchTagResultUiState is used, so the first frame has a
    // defined loading state and title.
    val uiState by model.uiState.collectAsStateWithLifecycle(SearchTagResultViewModel.SearchTagResultUiState())

    when (uiState.loadingState) {
        SearchTagResultViewModel.SearchTagResultLoadingState.INITIAL -> {
            // While loading state is INITIAL, only the title and the back action are available,
            // and no callbacks are built.
            SearchTagResultSkeletonContent(
                title = uiState.title,
                onBackPressed = onBackPressed,
            )
        }
        else -> {
            // Each callback is remembered per model and reads uiStateFlow.value when invoked,
            // rather than the uiState captured at composition. A captured value would stay fixed
            // at the state from the first composition.
            val onSortChange = remember(model) {
                { sort: SearchTagResultOrder ->
                    if (uiStateFlow.value.sorting != sort) {
                        // A sort change reloads from the first page, because the cursor is null,
                        // using the ids of the currently selected tags. Choosing the order that is
                        // already active does nothing.
                        model.loadSearchTagResult(model.searchTag, null, uiStateFlow.value.tagList.filter { it.selected }.map { it.searchResultTag.id }, sort, false, true)
                    }
                }
            }
            val onLoadMore = remember(model) {
                {
                    val uiState = uiStateFlow.value
                    // A paging request passes the stored continuation cursor together with the
                    // current tag selection and sort order, so the next page matches the results
                    // already on screen.
                    model.loadSearchTagResult(model.searchTag, uiState.continuationCursor, uiState.tagList.filter { it.selected }.map { it.searchResultTag.id }, uiState.sorting)
                }
            }

            // Logs tag filter impressions for the visible index range. Each tag id is logged at
            // most once while it stays in model.eventBuffer, and an empty or fully duplicate range
            // sends no batch log.
            val onFilterImpression = remember(model) {
                { minIndex: Int, maxIndex: Int ->
                    try {
                        val tagList = uiStateFlow.value.tagList
                        val params = LineAnalyticsUtil.ParamBuilder()
                        params.putValue("screen", "search_tag_result")
                        params.putValue("menu", "search_tag_result_filter")
                        // A missing search tag writes empty strings for its id and title, while
                        // referrer fields are added only when non-empty.
                        params.putValue("base_search_tag_id", model.searchTag?.baseSearchTagId ?: "")
                        params.putValue("base_search_tag_title", model.searchTag?.text ?: "")
                        val referrer = model.referrer
                        if (!referrer.isNullOrEmpty()) {
                            params.putValue("referrer", referrer)
                        }
                        val referrerMenu = model.referrerMenu
                        if (!referrerMenu.isNullOrEmpty()) {
                            params.putValue("referrer_menu", referrerMenu)
                        }

                        val itemListBuilder = LineAnalyticsUtil.ItemListBuilder()
                        for (i in minIndex..maxIndex) {
                            // Indices past the end of the tag list are skipped, so a range larger
                            // than the list is harmless.
                            val tag = tagList.getOrNull(i) ?: continue
                            if (model.eventBuffer.contains(tag.searchResultTag.id)) {
                                continue
                            }
                            val eventObject = LineAnalyticsUtil.NameValueEventObject()
                            eventObject.putInt(i, "position")
                            eventObject.putString("is_selected", tag.selected.toString())
                            tag.searchResultTag.logContext?.forEach { entry ->
                                eventObject.putString(
                                    entry.key,
                                    entry.value
                                )
                            }
                            itemListBuilder.addNameValues(eventObject)
                            // The id is recorded before the per-item log call, so a later
                            // impression of the same tag is skipped even if that call throws.
                            model.eventBuffer.add(tag.searchResultTag.id)
                            WebtoonAnalytics.logImpression(
                                "search_tag_result",
                                "search_tag_result_filter",
                                { TrackingLambda(model, i, tag, 18)(this) }
                            )
                        }
                        if (itemListBuilder.items.isNotEmpty()) {
                            params.setItemList(itemListBuilder.toString())
                            LineAnalyticsUtil.logImpressionMap(params.params)
                        }
                    } catch (e: Throwable) {
                        // Any failure while building or sending the log is reported to NeloUtil at
                        // ERROR level and does not reach the UI.
                        NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, e, e.message)
                    }
                }
            }
            // Logs product impressions in the same way, deduplicated by productId through
            // model.searchResults. The batch also carries the selected tags and the model's own
            // log context.
            val onProductListImpression = remember(model) {
                { minIndex: Int, maxIndex: Int ->
                    try {
                        val productList = uiStateFlow.value.searchProductList
                        val params = LineAnalyticsUtil.ParamBuilder()
                        params.putValue("screen", "search_tag_result")
                        params.putValue("menu", "search_tag_result_product_list")

                        val referrer = model.referrer
                        if (!referrer.isNullOrEmpty()) {
                            params.putValue("referrer", referrer)
                        }
                        val referrerMenu = model.referrerMenu
                        if (!referrerMenu.isNullOrEmpty()) {
                            params.putValue("referrer_menu", referrerMenu)
                        }

                        // Turns the selected tags into a JSON array string. For two selected tags
                        // the result is [{"search_tag_id":…,"search_tag_title":…},{…}], and with
                        // none it is [].
                        val subSearchTags = model.getSelectedTagStates().map {
                            JSONObject().apply {
                                put("search_tag_id", it.searchResultTag.id)
                                put("search_tag_title", it.searchResultTag.text)
                            }
                        }.joinToString(",", transform = { it.toString() })
                        params.putValue("selected_search_tag_list", "[$subSearchTags]")

                        val itemsBuilder = LineAnalyticsUtil.ItemListBuilder()
                        for (i in minIndex..maxIndex) {
                            val searchResultItem = productList.getOrNull(i) ?: continue
                            if (model.searchResults.contains(searchResultItem.productId)) {
                                continue
                            }
                            val builder = LineAnalyticsUtil.NameValueEventObject()
                            builder.putInt(i, "position")
                            searchResultItem.logContext?.forEach { entry ->
                                builder.putString(
                                    entry.key,
                                    entry.value
                                )
                            }
                            itemsBuilder.addNameValues(builder)
                            model.searchResults.add(searchResultItem.productId)
                            WebtoonAnalytics.logImpression(
                                "search_tag_result",
                                "search_tag_result_product_list",
                                TagResultImpressionLogBuilder(model, subSearchTags, i, searchResultItem)
                            )
                        }
                        if (itemsBuilder.items.isNotEmpty()) {
                            params.setItemList(itemsBuilder.toString())
                            // Model-level log context is attached only when at least one new
                            // product is being logged.
                            model.logContext?.forEach { entry ->
                                params.putParam(
                                    entry.key,
                                    entry.value
                                )
                            }
                            LineAnalyticsUtil.logImpressionMap(params.params)
                        }
                    } catch (e: Throwable) {
                        // Failures while logging product impressions are ignored.
                    }
                }
            }
            val onTagClick = remember(model) {
                // The dispatcher is built once per model, and the wrapper discards its result so
                // the lambda matches (SearchResultTagState) -> Unit.
                LambdaDispatcher(model, 28).let { dispatcher -> { tag: SearchResultTagState -> dispatcher(tag); Unit } }
            }

            // onClickSearchProduct is also a key, so a new navigation callback from the caller
            // replaces the remembered lambda rather than calling a stale one.
            val onProductClick = remember(model, onClickSearchProduct) {
                { position: Int, product: SearchProduct ->
                    val selectedTags = model.getSelectedTagStates().joinToString(",") {
                        JSONObject().put("search_tag_id", it.searchResultTag.id).put("search_tag_title", it.searchResultTag.text).toString()
                    }
                    // Click logging uses the position reported by the grid and the same
                    // selected-tag JSON format as impressions. Navigation runs only after both
                    // analytics calls return.
                    LineAnalyticsUtil.logClick(LineAnalyticsUtil.ParamBuilder().apply {
                        putValue("screen", "search_tag_result")
                        putValue("menu", "search_tag_result_product_list")
                        putValue("click_target", "product")
                        setPosition(position)
                        putValue("selected_search_tag_list", "[$selectedTags]")
                        product.logContext?.forEach { putParam(it.key, it.value) }
                    }.params)
                    WebtoonAnalytics.logClick("search_tag_result", "search_tag_result_product_list", "product", TagResultLogBuilder(position, model, selectedTags, product))
                    onClickSearchProduct(product)
                }
            }

            val onClearTagSelections = remember(model) {
                // Built once per model, the wrapper discards the invoker's result to produce a ()
                // -> Unit callback.
                ActionInvoker(model, 22).let { invoker -> { invoker(); Unit } }
            }

            SearchTagResultContent(
                order = uiState.sorting,
                hitCount = uiState.productListHitCount,
                products = uiState.searchProductList,
                tags = uiState.tagList,
                title = uiState.title,
                canClearTagSelections = uiState.canClearTagSelections,
                hasNext = uiState.hasNext,
                tagListVisible = uiState.tagListVisible,
                onTagClick = onTagClick,
                onProductClick = onProductClick,
                onSortChange = onSortChange,
                onLoadMore = onLoadMore,
                onClearTagSelections = onClearTagSelections,
                onBackPressed = onBackPressed,
                onFilterImpression = onFilterImpression,
                onProductListImpression = onProductListImpression,
                needExtraSpace = uiState.needExtraSpace,
            )
        }
    }

    // The full-screen loading overlay appears only for loads without a continuation cursor, such
    // as the first page or a sort change. A load that has a cursor set gets no overlay.
    if (uiState.loadingState == SearchTagResultViewModel.SearchTagResultLoadingState.LOADING
        && uiState.continuationCursor == null
    ) {
        LoadingContent()
    }

    // Handle the first pending event and remove it from the state.
    uiState.events
        .firstOrNull()
        ?.also { event ->
            when (event) {
                is SearchTagResultViewModel.SearchTagResultEvent.SearchTagResultRequestFailed -> {
                    // The error is passed to the caller. Because the event is then removed from
                    // the state, the same failure is not reported again on the next recomposition.
                    onError(event.error)
                }
            }
            // Every queued event equal to this one is dropped, not just the first occurrence.
            // update applies the change atomically to the shared state flow.
            uiStateFlow.update { uiState ->
                val remainingEvents = uiState.events.filter { it != event }
                uiState.copy(
                    events = remainingEvents,
                )
            }
        }
}
