/*
 * Builds the Compose screen that lists recommended products in a grid, with a skeleton while the
 * first load runs and a tag row above the grid. U2IRecommendListScreen collects the view model's
 * UI state, handles the first pending error event, and then chooses between the skeleton and
 * RecommendListContent. It remembers the scroll, list and grid states and passes them down, so
 * scroll positions are kept across recompositions. RecommendListContent lays the tag row and the
 * grid inside an outer vertical scroll and links the two with a nested scroll connection. When the
 * state says more pages exist, a trailing grid cell asks the view model for the next page.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.u2irecommend

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.grid.GridItemSpan
import jp.quatenex.linemanga.android.data.ProductItem
import jp.quatenex.linemanga.android.data.recommend.SortType
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.feature_recommend.more.component.RecommendListInfo
import jp.quatenex.linemanga.android.feature_recommend.more.component.RecommendListSkeletonContent
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.TagListContent
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.EmptyContent
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.util.onGridItemsImpression
import jp.quatenex.linemanga.android.feature_recommend.common.GridThumbnailSetU2I
import jp.quatenex.linemanga.android.ui_core.data.mapper.benefitIconToDrawable
import jp.quatenex.linemanga.android.data.search.ThumbnailBelt
import kotlinx.coroutines.flow.update

@Composable
fun U2IRecommendListScreen(
    logSender: U2IRecommendListLogSender,
    viewModel: U2IRecommendListViewModel,
    showSortMenu: Boolean,
    onBackPressed: () -> Unit,
    onClickItem: (ProductItem) -> Unit,
    onClickItemMenu: (Int, ProductItem) -> Unit,
    onClickShowAgain: () -> Unit,
    onError: (Throwable) -> Unit,
) {
    // Until the flow emits, the screen renders from a default ProductListUiState(), so the first
    // frame has an empty list and the default loading state.
    val state by viewModel.uiState.collectAsStateWithLifecycle(U2IRecommendListViewModel.ProductListUiState())
    // These three states are remembered at this level and handed to RecommendListContent, so the
    // outer scroll offset, the tag row position and the grid position stay put while the content
    // recomposes.
    val scrollState = rememberScrollState()
    val listState = rememberLazyListState()
    val gridState = rememberLazyGridState()
    val onBackSaved = rememberSaveable { mutableStateOf(false) }


    // Only the head of the event queue is looked at in each composition; once the effect below
    // removes it from mutableUiState, the next recomposition sees the following event.
    state.events.firstOrNull()?.let {
        when (it) {
            is U2IRecommendListViewModel.ProductListEvent.RequestFailedCanNotHandling -> {
                // Reported and dropped once, in an effect keyed on the event
                LaunchedEffect(it) {
                    onError(it.error)
                    viewModel.mutableUiState.update { uiState ->
                        val remainingEvents = uiState.events.filter { event -> event != it }
                        uiState.copy(events = remainingEvents)
                    }
                }
                // With no products to show, an unhandled failure ends composition here, so neither
                // the skeleton nor the list content nor the loading overlay is drawn.
                if (state.productList.isEmpty()) {
                    return
                }
            }
        }
    }

    // INITIAL shows only the skeleton with the title and back action; any other loading state
    // renders the real content, with LOADING passed on as isLoading.
    when (state.loadingState) {
        U2IRecommendListViewModel.ProductListLoadingState.INITIAL -> RecommendListSkeletonContent(
            title = state.title,
            onBackPressed = onBackPressed
        )

        else -> {
            RecommendListContent(
                isLoading = state.loadingState == U2IRecommendListViewModel.ProductListLoadingState.LOADING,
                scrollState = scrollState,
                gridState = gridState,
                listState = listState,
                sortType = state.selectedSortType,
                sortList = state.sortList,
                productListHitCount = state.productListHitCount,
                productList = state.productList,
                tagList = state.tagList,
                title = state.title,
                canClearTagSelections = state.canClearTagSelections,
                hasNext = state.hasNext,
                tagListVisible = state.tagListVisible,
                needExtraSpace = state.needExtraSpace,
                showScore = showSortMenu,
                onTagSelected = { tag ->
                },
                onItemClick = { index, item ->
                    onClickItem(item)
                },
                onItemAction = { index, item ->
                    onClickItemMenu(index, item)
                },
                onShowAgain = {
                    onClickShowAgain()
                },
                onSortSelected = {
                },
                onFooterClick = viewModel::loadMoreProductList,
                onTagCleared = {

                },
                onBackPressed = onBackPressed,
                onTagListChanged = { index, offset ->

                },
            )
        }

    }

    // The full-screen loader is drawn after the content so it sits on top, and only for a load
    // with no continuation cursor; a load that continues from a cursor keeps the existing grid
    // visible without the overlay.
    if (state.loadingState == U2IRecommendListViewModel.ProductListLoadingState.LOADING && state.continuationCursor == null) {
        LoadingContent()
    }

    // The selected sort type is the key for impression tracking on the grid, and Unit is passed
    // when no sort type is selected.
    gridState.onGridItemsImpression(state.selectedSortType ?: Unit) { first, last ->

    }


}

/**
 * Lays out the header, then either the empty message or a scrollable area in which a tag row sits
 * above a fixed-height product grid. Tag changes after the first composition send the grid back to
 * its first item. The outer column's scroll and the grid's scroll are joined by a nested scroll
 * connection, so upward swipes first move the tag row out of view. The grid ends with a
 * sort/hit-count info row at the top and, while hasNext holds, a cell that requests the next page.
 */
@Composable
fun RecommendListContent(
    isLoading: Boolean,
    scrollState: ScrollState,
    gridState: LazyGridState,
    listState: LazyListState,

    sortType: SortType?,
    sortList: List<SortType>,
    productListHitCount: Int,
    productList: List<ProductItem>,

    tagList: List<SearchResultTagState>,
    title: String,
    canClearTagSelections: Boolean,
    hasNext: Boolean,
    tagListVisible: Boolean,
    needExtraSpace: Boolean,

    showScore: Boolean,

    //Callback
    onTagSelected: (SearchResultTagState) -> Unit,
    onItemClick: (Int, ProductItem) -> Unit,
    onItemAction: (Int, ProductItem) -> Unit,
    onShowAgain: () -> Unit,
    onSortSelected: (SortType) -> Unit,
    onFooterClick: () -> Unit,
    onTagCleared: () -> Unit,
    onBackPressed: () -> Unit,
    onTagListChanged: (Int, Int) -> Unit,
) {
    // Resource values let the column count, margins and footer height differ by device
    // configuration.
    val sideMargin = dimensionResource(id = R.dimen.common_side_margin)
    val columnCount = integerResource(id = R.integer.grid_item_span_count)
    val spacerDiff = dimensionResource(id = R.dimen.footer_tab_height)
    val spacerRecommend = dimensionResource(id = R.dimen.recommend_more_list_item_padding_horizontal)

    // Only remembered, not saved, so the flag starts over as true whenever this composable enters
    // composition again.
    var appear by remember { mutableStateOf(true) }

    // The effect runs on entry and again on each new tagList. The first run only clears appear, so
    // the initial tags do not reset the grid. Later changes scroll the grid to item 0, but only
    // when products exist and the grid is not already at its start.
    LaunchedEffect(key1 = tagList) {
        if (appear) {
            appear = false
        } else {
            if (productList.isNotEmpty() && gridState.canScrollBackward) {
                gridState.scrollToItem(0)
            }
        }
    }
    // The bottom padding equals the footer tab height, so the last grid cells are not hidden
    // behind the tab bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = spacerDiff),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        U2IListHeader(
            title,
            onBackPressed,
            true,
            onShowAgain,
        )
        // The empty message needs all three conditions: no products, no tags and no load in
        // progress. A list that still has tags shows the grid area even when it has no products.
        if (productList.isEmpty() && tagList.isEmpty() && !isLoading) {
            EmptyContent(
                body1 = stringResource(R.string.no_hidden_item),
            )
        } else {
            BoxWithConstraints {
                // maxHeight is the height left below the header; both the inner column and the
                // grid are sized to it.
                val height = maxHeight
                Column(
                    modifier = Modifier.fillMaxSize()
                        .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The inner column is pinned to the viewport height, and the grid inside it
                    // also takes that full height after the tag section. The grid therefore runs
                    // past the column's bottom by about the height of the tag section, and the
                    // outer verticalScroll pans by at most that amount.
                    Column(
                        modifier = Modifier.fillMaxWidth()
                            .height(height),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Without tags, the spacers are left out as well, and the grid starts
                        // right under the header.
                        if (tagList.isNotEmpty()) {
                            Spacer(modifier = Modifier.height(16.dp))
                            TagListContent(
                                listState,
                                tagList,
                                Modifier
                                    .padding(start = sideMargin, end = sideMargin),
                                onTagSelected,
                                onTagCleared,
                                sideMargin,
                                needExtraSpace,
                                canClearTagSelections,
                                tagListVisible,
                                ContentTypeNew.TAG_LIST_ITEM,
                                onTagListChanged,
                            )
                            Spacer(modifier = Modifier.height(9.dp))
                        }
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(columnCount),
                            modifier = Modifier.fillMaxWidth()
                                .height(height)
                                .nestedScroll(object : NestedScrollConnection {
                                    // Sees each scroll delta before the grid does. A positive y is
                                    // a downward drag, which is left wholly to the grid. A
                                    // negative y is first spent on the outer scroll, and only the
                                    // remainder reaches the grid.
                                    override fun onPreScroll(
                                        available: Offset,
                                        source: NestedScrollSource
                                    ): Offset {
                                        if (available.y > 0) {
                                            return Offset.Zero
                                        }

                                        // Example: available.y is -30 and the outer scroll has 20
                                        // px left. dispatchRawDelta(30) returns 20, this method
                                        // reports Offset(0, -20) as consumed, and the grid scrolls
                                        // by the remaining -10.
                                        val consumed = scrollState.dispatchRawDelta(delta = -available.y)

                                        return Offset(x = 0f, y = -consumed)
                                    }
                                }),
                            state = gridState,
                            contentPadding = PaddingValues(
                                start = sideMargin,
                                top = 0.dp,
                                end = sideMargin,
                                bottom = 34.dp
                            ),
                            horizontalArrangement = Arrangement.spacedBy(spacerRecommend)
                        ) {
                            // The info row spans every column of its line, so it sits alone above
                            // the first row of products.
                            item(span = { GridItemSpan(maxLineSpan) }) {
                                // Without a selected sort type there is no info row.
                                sortType?.let {
                                    RecommendListInfo(
                                        productListHitCount,
                                        it,
                                        sortList,
                                        onSortSelected,
                                        sideMargin,
                                        Modifier.padding(top = 6.dp, bottom = 6.dp)
                                    )
                                }
                            }
                            // Keys join position and hash, so "3-<hash>" stays unique even when
                            // equal items appear twice. Inserting or removing an item shifts the
                            // index part of the keys of every item after it.
                            itemsIndexed(
                                items = productList,
                                key = { index, item -> "$index-${item.hashCode()}" },
                                span = { _, _ -> GridItemSpan(1) },
                                contentType = { _, _ -> ContentTypeNew.PRODUCT_LIST },
                                itemContent = { index, item ->

                                    val primaryText = item.titleText
                                    val thumbnail = item.thumbnail
                                    val secondaryText = item.subtitleText
                                    val topBadgeText = item.matchingScoreText
                                    val benefitIcon = item.benefitIcon?.benefitIconToDrawable()
                                    val isSecondaryHighlight = item.isSubtitleHighlighted
                                    val isOriginal = ThumbnailBelt.isOriginal(item.thumbnailBelt)

                                    GridThumbnailSetU2I(
                                        title = primaryText,
                                        subtitle = secondaryText,
                                        badgeText = topBadgeText,
                                        freeMarkRes = benefitIcon,
                                        isSubtitleHighlighted = isSecondaryHighlight,
                                        showScore = showScore,
                                        showOriginal = isOriginal,
                                        thumbnails = thumbnail,
                                        onClickItem = {
                                            onItemClick(index, item)
                                        },
                                        onClickItemMenu = {
                                            onItemAction(index, item)
                                        }
                                    )

                                }
                            )
                            // While hasNext is true, the grid ends with a cell that draws nothing.
                            // Composing that cell calls onFooterClick, which the screen wires to
                            // viewModel::loadMoreProductList. The next page is therefore requested
                            // when the grid scrolls far enough to lay out its last cell.
                            if (hasNext) {
                                item {
                                    onFooterClick()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
