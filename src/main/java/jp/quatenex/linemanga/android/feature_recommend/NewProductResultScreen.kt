/*
 * Renders the new-product result screen from the view model's UI state. While loadingState is
 * INITIAL only a titled skeleton is shown; otherwise a header, tag list and product grid are
 * shown, with a loading overlay during a load that has no continuation cursor. User actions and
 * impressions go back to the view model through lambdas remembered per view model, so the content
 * composables get only plain values and callbacks. Pending events in the state are handled one per
 * composition: the first is dispatched, then removed from the state.
 */
package jp.quatenex.linemanga.android.feature_recommend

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
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.data.search.ThumbnailBelt
import jp.quatenex.linemanga.android.feature_recommend.NewProductResultViewModel.NewProductResultEvent.NewProductResultRequestFailed
import jp.quatenex.linemanga.android.feature_recommend.NewProductResultViewModel.NewProductResultLoadingState
import jp.quatenex.linemanga.android.feature_recommend.NewProductResultViewModel.NewProductResultUiState
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserveLifecycleEvent
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.TagListContent
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridThumbnailSetWithThumbnails
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.util.onGridItemsImpression
import jp.quatenex.linemanga.android.ui_core.data.mapper.benefitIconToDrawable
import jp.quatenex.linemanga.android.ui_core.data.mapper.statusIconToDrawable
import kotlinx.coroutines.flow.update
import app.compose.trace.ListenerDispatcher

/**
 * Stateful entry point. Everything it passes down is plain data or a cached lambda, so the content
 * composables never touch the view model.
 */
@Composable
fun NewProductResultScreen(
    viewModel: NewProductResultViewModel = viewModel(),
    onBackPressed: () -> Unit,
    onError: (Throwable) -> Unit,
    onClickSearchProduct: (SearchProduct) -> Unit,
    getScreenSource: () -> ScreenSource,
) {
    // The default NewProductResultUiState() is what the screen composes with until the view
    // model's flow emits its first value.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle(NewProductResultUiState())

    // In the INITIAL state no grid exists, so load-more, click and impression callbacks cannot
    // fire until the state changes.
    if (uiState.loadingState == NewProductResultLoadingState.INITIAL) {
        NewProductResultSkeletonContent(
            title = stringResource(R.string.new_product_title),
            onBackPressed = onBackPressed
        )
    } else {
        // Keying remember on viewModel keeps the same lambda instance across recompositions, so
        // the content can skip recomposing when only other state changes. A new view model
        // instance yields new lambdas bound to it.
        val onLoadMore: () -> Unit = remember(viewModel) { viewModel::loadMoreSearchTagResult }
        val onTagImpression: (Int, Int) -> Unit =
            remember(viewModel) { viewModel::sendSearchTagResultFilterImpEvent }
        val onProductImpression: (Int, Int) -> Unit =
            remember(viewModel) { viewModel::sendProductListImpEvent }
        val onTagSelected: (SearchResultTagState) -> Unit =
            remember(viewModel) { { tag: SearchResultTagState -> viewModel.onTagSelected(tag) } }
        // The lambda also captures onClickSearchProduct, so it is part of the key. Without it, a
        // new navigation callback from the caller would be ignored and the stale one invoked.
        val onProductClick: (Int, SearchProduct) -> Unit =
            remember(viewModel, onClickSearchProduct) {
                { index: Int, product: SearchProduct ->
                    viewModel.onProductClick(index, product, onClickSearchProduct)
                }
            }
        val onTagClearClick: () -> Unit = remember(viewModel) { { viewModel.onTagClearClick() } }

        NewProductResultContent(
            productListHitCount = uiState.productListHitCount,
            searchProductList = uiState.searchProductList,
            tagList = uiState.tagList,
            canClearTagSelections = uiState.canClearTagSelections,
            hasNext = uiState.hasNext,
            tagListVisible = uiState.tagListVisible,
            needExtraSpace = uiState.needExtraSpace,
            onProductClick = onProductClick,
            onLoadMore = onLoadMore,
            onTagSelected = onTagSelected,
            onTagClearClick = onTagClearClick,
            onBackPressed = onBackPressed,
            onTagImpression = onTagImpression,
            onProductImpression = onProductImpression,
        )
    }

    // This sits outside the if/else, so it draws over the content. Loads that carry a continuation
    // cursor get no overlay.
    if (uiState.loadingState == NewProductResultLoadingState.LOADING &&
        uiState.continuationCursor == null
    ) {
        LoadingContent()
    }

    // Only the head of the queue is handled per composition. Removing it changes the state, which
    // recomposes and handles the next one. For example, with events [A, B], A is dispatched and
    // the list becomes [B]; on the next pass B is dispatched and the list becomes empty.
    val event = uiState.events.firstOrNull()
    event?.let {
        when (it) {
            is NewProductResultRequestFailed -> onError(it.error)
        }
        // Drop the handled event from the state
        val remainingEvents = viewModel.mutableUiState.value.events.filter { pending -> pending != event }
        viewModel.mutableUiState.update { state -> state.copy(events = remainingEvents) }
    }

    // The observer is rebuilt when either the view model or getScreenSource changes, so it never
    // holds an outdated source provider.
    val lifecycleEventObserver = remember(viewModel, getScreenSource) {
        ResumeScreenEventObserver(
            viewModel = viewModel,
            getSource = getScreenSource
        )
    }

    ObserveLifecycleEvent(lifecycleEventObserver)
}

/** Hit count of the current tag selection; the count header is always grid item 0. */
@Composable
fun NewProductResultHeaderItem(
    hitCount: Int,
    bottomPadding: Dp,
) {
    // The count is shown as plain digits. The caller's bottomPadding is applied outside the 7.dp
    // vertical padding, so the space below the text totals bottomPadding + 7.dp.
    LMText(
        text = hitCount.toString(),
        modifier = Modifier
            .padding(
                bottom = bottomPadding,
            )
            .padding(vertical = 7.dp),
    )
}

/**
 * A single grid cell. The index is handed back with the product so the click handler knows the
 * position that was tapped.
 */
@Composable
fun NewProductResultGridItem(
    item: SearchProduct,
    onItemClick: (Int, SearchProduct) -> Unit,
    index: Int,
) {
    // Keyed on all three inputs, so the cached click lambda never reports a stale index or product
    // after the list changes.
    val onClick = remember(onItemClick, index, item) {
        { onItemClick(index, item) }
    }

    // When the product has no status or benefit icon, the safe-call yields null and that slot is
    // passed as null.
    GridThumbnailSetWithThumbnails(
        modifier = Modifier.debouncingOnClick(
            onClick = onClick,
            enabled = true
        ),
        title = item.titleText,
        badgeResId = item.statusIcon?.statusIconToDrawable(),
        subtitle = item.subtitleText,
        thumbnails = item.thumbnail,
        freeMarkRes = item.benefitIcon?.benefitIconToDrawable(),
        showOriginal = ThumbnailBelt.isOriginal(item.thumbnailBelt),
        isSubtitleHighlighted = item.isSubtitleHighlighted,
    )
}

/**
 * The lazy grid composes this row only when it scrolls into view, so the next page is requested
 * as the user nears the end.
 */
@Composable
fun NewProductResultFooter(onRetry: () -> Unit) {
    // Shows the progress row and requests the next page
    ListenerDispatcher.invokeAndShowProgress(onLoadMore = onRetry)
}

/**
 * Stateless body of the screen. gridState is owned here and shared between the spacer logic, the
 * grid and impression tracking.
 */
@Composable
fun NewProductResultContent(
    productListHitCount: Int,
    searchProductList: List<SearchProduct>,
    tagList: List<SearchResultTagState>,
    canClearTagSelections: Boolean,
    hasNext: Boolean,
    tagListVisible: Boolean,
    needExtraSpace: Boolean,
    onTagSelected: (SearchResultTagState) -> Unit,
    onProductClick: (Int, SearchProduct) -> Unit,
    onLoadMore: () -> Unit,
    onTagClearClick: () -> Unit,
    onBackPressed: () -> Unit,
    onTagImpression: (Int, Int) -> Unit,
    onProductImpression: (Int, Int) -> Unit,
) {
    val sideMargin = dimensionResource(R.dimen.common_side_margin)
    val gridState = rememberLazyGridState()
    // derivedStateOf triggers recomposition only when the boolean flips, not on every scroll. For
    // example, index 0→1 flips it to true, while 1→5 changes nothing.
    val isGridScrolled by remember { derivedStateOf { gridState.firstVisibleItemIndex > 0 } }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = dimensionResource(R.dimen.footer_tab_height))
    ) {
        SimpleHeader(stringResource(R.string.new_product_title), onBackPressed)
        Spacer(modifier = Modifier.height(16.dp))
        // The clear button is hidden whenever needExtraSpace is true, even if
        // canClearTagSelections allows clearing.
        TagListContent(
            searchTagList = tagList,
            modifier = Modifier.padding(start = sideMargin, end = sideMargin),
            onSearchTagClick = onTagSelected,
            onClearTagSelections = onTagClearClick,
            spacing = sideMargin,
            isClearable = canClearTagSelections,
            showClearButton = !needExtraSpace,
            showTagList = tagListVisible,
            onItemsImpression = onTagImpression,
        )
        // The gap grows from 10.dp to 12.dp once the first grid item has scrolled out of view.
        Spacer(modifier = Modifier.height((if (isGridScrolled) 12 else 10).dp))

        val spanCount = integerResource(R.integer.grid_item_span_count)
        val itemSpace = dimensionResource(R.dimen.search_ranking_grid_list_item_space_horizontal)
        // Cell content comes from NewProductGridBuilder, built from the product list, hasNext, the
        // hit count, the header's bottom padding and the click and load-more callbacks.
        LazyVerticalGrid(
            columns = GridCells.Fixed(spanCount),
            modifier = Modifier.padding(horizontal = sideMargin),
            state = gridState,
            contentPadding = PaddingValues(bottom = 34.dp),
            horizontalArrangement = Arrangement.spacedBy(itemSpace),
            content = NewProductGridBuilder(searchProductList, hasNext, productListHitCount, dimensionResource(R.dimen.search_tag_product_result_info_padding_bottom), onProductClick, onLoadMore),
        )
    }

    // Reports the visible index range of the grid to the view model's product impression handler;
    // the indices are positions in gridState.
    onGridItemsImpression(gridState) { firstIndex, lastIndex ->
        onProductImpression(firstIndex, lastIndex)
    }
}
