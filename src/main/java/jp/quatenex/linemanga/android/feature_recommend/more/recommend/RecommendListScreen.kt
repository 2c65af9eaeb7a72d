/*
 * Builds a recommendation list screen in Jetpack Compose. RecommendListScreen collects the view
 * model's ui state and shows a skeleton during the initial load, otherwise RecommendListContent,
 * plus a loading overlay and grid impression logging. RecommendListContent places a header above a
 * vertically scrolling column that holds an optional tag list and either empty text or a
 * fixed-column grid; a nested scroll connection links the grid's drags to that column. User
 * actions travel up as callbacks, and the screen logs each one through RecommendListLogSender
 * before calling the view model or the navigation callbacks. Pending events in the state are
 * handled one at a time and removed from the state once reported.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.recommend

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.data.ProductItem
import jp.quatenex.linemanga.android.data.recommend.SortType
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.data.search.ThumbnailBelt
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.feature_recommend.more.component.RecommendListInfo
import jp.quatenex.linemanga.android.feature_recommend.more.component.RecommendListSkeletonContent
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.TagListContent
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridThumbnailSetWithThumbnails
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.util.onGridItemsImpression
import jp.quatenex.linemanga.android.ui_core.data.mapper.benefitIconToDrawable
import jp.quatenex.linemanga.android.ui_core.data.mapper.statusIconToDrawable
import kotlinx.coroutines.flow.update
import kotlin.math.abs

/**
 * The ColumnScope receiver is required so the box can use weight(1f) and take the column's
 * leftover height, centring the message in it.
 */
@Composable
fun ColumnScope.EmptyContent() = Box(
    Modifier
        .fillMaxWidth()
        .weight(1f),
    contentAlignment = Alignment.Center
) {
    // The font size comes from a dp dimension converted to sp, so it matches the resource value.
    LMText(
        text = stringResource(id = R.string.no_hidden_item),
        modifier = Modifier.padding(
            vertical = dimensionResource(id = R.dimen.empty_view_padding)
        ),
        color = MangaText_04,
        fontSize = dimensionResource(id = R.dimen.recommend_more_navigate_event_list_text_size).dpToSp(),
        textAlign = TextAlign.Center
    )
}

/**
 * Stateless body of the screen: every scroll state and all data come from the caller, and every
 * interaction is reported back through the lambdas. Nothing here changes the list itself.
 */
@Composable
fun RecommendListContent(
    scrollState: ScrollState,
    gridState: LazyGridState,
    listState: LazyListState,
    sortType: SortType?,
    sortTypes: List<SortType>,
    hitCount: Int,
    items: List<ProductItem>,
    tagList: List<SearchResultTagState>,
    title: String,
    canClearTagSelections: Boolean,
    hasNext: Boolean,
    tagListVisible: Boolean,
    needExtraSpace: Boolean,
    onTagClick: (SearchResultTagState) -> Unit,
    onItemClick: (index: Int, item: ProductItem) -> Unit,
    onSortSelected: (item: SortType) -> Unit,
    onLoadMore: () -> Unit,
    onClearTags: () -> Unit,
    onBack: () -> Unit,
    onTagImpression: (from: Int, to: Int) -> Unit
) {
    // The same side margin is used as grid and tag-list padding, and it is also passed to the grid
    // content builder.
    val padding = dimensionResource(id = R.dimen.common_side_margin)
    val spanCount = integerResource(id = R.integer.grid_item_span_count)

    val spacedBy = dimensionResource(id = R.dimen.recommend_more_list_item_padding_horizontal)
    // Plain remember, not saveable, so the flag is true again whenever this composable enters
    // composition anew.
    var isInitTagList by remember { mutableStateOf(true) }
    // The effect runs once on first composition and again each time tagList changes. The first run
    // is skipped, so only later tag changes, such as selecting or clearing a tag, reset the grid
    // to its top.
    LaunchedEffect(tagList) {
        if (isInitTagList) {
            isInitTagList = false
            return@LaunchedEffect
        }
        // With no items the grid is not composed, so there is nothing to scroll. canScrollBackward
        // skips the call when the grid is already at the first item.
        if (items.isNotEmpty() && gridState.canScrollBackward)
            gridState.scrollToItem(0)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = dimensionResource(id = R.dimen.footer_tab_height)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SimpleHeader(title = title, onBackClick = onBack)
        // BoxWithConstraints exposes the height available below the header before the scrolling
        // column starts.
        BoxWithConstraints {
            // This is read outside verticalScroll because constraints inside it are unbounded in
            // height. A lazy grid cannot be measured with infinite height, so the grid and its
            // column are given this finite value instead.
            val maxHeight = this.maxHeight
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The tag list heads the grid and the empty text alike, so tags can be cleared when nothing matches
                val tags = @Composable {
                    if (tagList.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(16.dp))
                        // Arguments are positional and must follow TagListContent's parameter
                        // order; needExtraSpace is passed inverted.
                        TagListContent(
                            listState,
                            tagList,
                            Modifier
                                .padding(start = padding, end = padding),
                            onTagClick,
                            onClearTags,
                            padding,
                            canClearTagSelections,
                            !needExtraSpace,
                            tagListVisible,
                            ContentTypeNew.TAG_LIST_ITEM,
                            onTagImpression
                        )
                        Spacer(modifier = Modifier.height(9.dp))
                    }
                }
                // Without items the tags still appear above the empty message, and no grid or
                // nested scroll connection is created.
                if (items.isEmpty()) {
                    tags()
                    EmptyContent()
                } else {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(maxHeight),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        tags()
                        // Upward drags are first handed to the outer scroll so the tag list scrolls away before the grid
                        val nestedScrollConnection = object : NestedScrollConnection {
                            override fun onPreScroll(
                                available: Offset,
                                source: NestedScrollSource
                            ): Offset {
                                // Positive y means a downward drag, which the grid gets in full
                                // first. For an upward drag of y = -30 with 20 px of outer scroll
                                // left, dispatchRawDelta(30) consumes 20, this returns (0, -20),
                                // and the grid receives the remaining -10. When the outer column
                                // is exhausted it consumes 0 and the grid scrolls normally.
                                return if (available.y > 0) Offset.Zero else Offset(
                                    x = 0f,
                                    y = -scrollState.dispatchRawDelta(abs(available.y))
                                )
                            }
                        }
                        // The bottom content padding of 34.dp leaves space after the last row. The
                        // item lambda casts back to ProductItem, so a grid entry of any other type
                        // would throw here.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(spanCount),
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(maxHeight)
                                .nestedScroll(nestedScrollConnection),
                            state = gridState,
                            contentPadding = PaddingValues(
                                start = padding,
                                top = 0.dp,
                                end = padding,
                                bottom = 34.dp
                            ),
                            horizontalArrangement = Arrangement.spacedBy(spacedBy),
                            content = RecommendListGridContent(items, hasNext, hitCount, sortType, sortTypes, onSortSelected, padding, { index, item -> onItemClick(index, item as ProductItem) }, onLoadMore),
                        )
                    }
                }
            }
        }

    }

}

/** The sort header with the hit count; there is no info row without a sort type. */
@Composable
fun RecommendListSortRow(
    hitCount: Int,
    sortType: SortType?,
    sortTypes: List<SortType>,
    onFilterChanged: (SortType) -> Unit,
    itemSpacing: Dp,
) {
    // itemSpacing is passed through as the info row's width.
    sortType?.let {
        RecommendListInfo(
            count = hitCount,
            selectedType = it,
            sortList = sortTypes,
            onClickSort = onFilterChanged,
            width = itemSpacing,
            modifier = Modifier.padding(vertical = 6.dp)
        )
    }
}

/**
 * The key is the position itself, whatever the list holds, so keys are always unique even for
 * repeated products. An entry that moves to another index is treated as a different item.
 */
fun RecommendListItemKey(items: List<Any>, index: Int): Any = index

/**
 * Each entry occupies exactly one column of the grid.
 */
fun RecommendListItemSpan(items: List<Any>, index: Int): GridItemSpan = GridItemSpan(1)

/**
 * Draws one product cell. The index passed to onItemClick is the grid position, which the screen
 * forwards to its tap log.
 */
@Composable
fun RecommendListItemContent(items: List<Any>, index: Int, onItemClick: (Int, Any) -> Unit) {
    // The cast throws if the entry at index is not a ProductItem.
    val item = items[index] as ProductItem
    // The status and benefit icons are mapped to drawables only when present; null icons stay
    // null.
    GridThumbnailSetWithThumbnails(
        modifier = Modifier.debouncingOnClick(
            onClick = { onItemClick(index, item) },
            enabled = true,
        ),
        title = item.titleText,
        badgeResId = item.statusIcon?.statusIconToDrawable(),
        subtitle = item.subtitleText,
        freeMarkRes = item.benefitIcon?.benefitIconToDrawable(),
        isSubtitleHighlighted = item.isSubtitleHighlighted,
        showOriginal = ThumbnailBelt.isOriginal(item.thumbnailBelt),
        thumbnails = item.thumbnail,
    )
}

/**
 * Composing this emits no UI. Its effect calls onLoadMore once each time it enters composition and
 * does not call it again while it stays in composition.
 */
@Composable
fun RecommendListLoadMore(onLoadMore: () -> Unit) {
    LaunchedEffect(Unit) {
        onLoadMore()
    }
}

/**
 * Top-level entry point that wires RecommendListViewModel state into the content and routes taps
 * to logging, the model and the navigation callbacks.
 */
@Composable
fun RecommendListScreen(
    model: RecommendListViewModel = viewModel(),
    logSender: RecommendListLogSender,
    onBackPressed: () -> Unit,
    onClickItem: (ProductItem) -> Unit,
    onError: (error: Throwable) -> Unit
) {
    // The default ProductListUiState is shown until the flow emits its first value.
    val state by model.uiState.collectAsStateWithLifecycle(RecommendListViewModel.ProductListUiState())
    val scrollState = rememberScrollState()
    val listState = rememberLazyListState()
    val gridState = rememberLazyGridState()
    val savedState = rememberSaveable { mutableStateOf(false) }

    // Only the head of the queue is handled in a composition. After it is removed from the state,
    // recomposition picks up the next one.
    val event = state.events.firstOrNull()
    if (event != null) {
        when (event) {
            is RecommendListViewModel.ProductListEvent.RequestFailedCanNotHandling -> {
                // Reported and dropped once, in an effect keyed on the event
                LaunchedEffect(event) {
                    onError(event.error)
                    // filter drops every event equal to this one, so duplicates queued under
                    // equality are cleared together.
                    model.mutableUiState.update { s -> s.copy(events = s.events.filter { it != event }) }
                }
                // With nothing loaded the screen draws nothing further: no skeleton, no content,
                // no overlay and no impression tracking. When products exist, the list stays
                // visible after the error is reported.
                if (state.productList.isEmpty()) {
                    return
                }
            }
        }
    }

    when (state.loadingState) {
        // Only the INITIAL state gets the skeleton; every other state, loading included, shows the
        // real content.
        RecommendListViewModel.ProductListLoadingState.INITIAL -> {
            RecommendListSkeletonContent(
                title = state.title,
                onBackPressed = onBackPressed
            )
        }
        else -> {
            // Each handler logs with the state captured in this composition before acting, so the
            // log records the state as it was at the time of the tap.
            RecommendListContent(
                scrollState = scrollState,
                gridState = gridState,
                listState = listState,
                sortType = state.selectedSortType,
                sortTypes = state.sortList,
                hitCount = state.productListHitCount,
                items = state.productList,
                tagList = state.tagList,
                title = state.title,
                canClearTagSelections = state.canClearTagSelections,
                hasNext = state.hasNext,
                tagListVisible = state.tagListVisible,
                needExtraSpace = state.needExtraSpace,
                onTagClick = { tag ->
                    logSender.sendLogTapTag(tag, state)
                    model.addFilterKey(tag)
                },
                onItemClick = { index, item ->
                    logSender.sendLogTapItem(index, item, state)
                    onClickItem(item)
                },
                onSortSelected = { sortType ->
                    logSender.sendLogTapMenuSort(sortType, state)
                    model.sortChanged(sortType)
                },
                onLoadMore = model::loadMoreProductList,
                onClearTags = {
                    logSender.sendLogCloseTag(state)
                    model.closeFilters()
                },
                onBack = onBackPressed,
                onTagImpression = { from, to ->
                    logSender.sendLogTagListImpression(state, from, to)
                }
            )
        }
    }
    // The full-screen loader appears only while loading with no continuation cursor, meaning a
    // first page or a reload. Loading further pages with a cursor leaves the grid uncovered.
    if (state.loadingState == RecommendListViewModel.ProductListLoadingState.LOADING &&
        state.continuationCursor == null
    ) {
        LoadingContent()
    }
    // The impression key is the selected sort type, or Unit when none is selected, so changing the
    // sort restarts impression tracking.
    gridState.onGridItemsImpression(state.selectedSortType ?: Unit) { from, to ->
        logSender.sendLogItemsImpression(gridState, state, from, to)
    }
}
