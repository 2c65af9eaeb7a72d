/*
 * Shows one store ranking as a grid and feeds it from a view model. The screen collects the view
 * model's UI state and handles the first pending event on each recomposition. It starts the first
 * page load once and ties a ranking lifecycle observer to the current lifecycle owner. A skeleton
 * is shown until grid items exist, and then a grid with a load-more footer. The extension
 * functions at the end build the key, content-type and cell lambdas for the two cell styles.
 */
package jp.quatenex.linemanga.android.feature_tankobon.store_ranking

import jp.quatenex.linemanga.android.ui_core.compose.component.LoadMoreItem
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.RankingGenre
import jp.quatenex.linemanga.android.data.RankingInfo
import jp.quatenex.linemanga.android.data.StoreRankingGridGenreType
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.parsedBackgroundColor
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.ui_core.Constant
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridRankingThumbnailSet
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridThumbnailSetWithThumbnails
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.util.onGridItemsImpression
import jp.quatenex.linemanga.android.ui_core.data.UpdateBadgeType
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import kotlinx.coroutines.launch

@Composable
fun StoreRankingGridScreen(
    viewModel: StoreRankingGridViewModel,
    rankingGenre: RankingGenre,
    genreType: StoreRankingGridGenreType,
    listener: StoreRankingGridScreenListener,
) {
    // A default state is supplied until the flow emits, and the grid's scroll state is read from
    // the UI state rather than remembered locally.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle(StoreRankingGridUiState())
    val lazyGridState = uiState.value.lazyGridState
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current

    // Only the head of the event queue is handled here, and each branch removes its event so that
    // it is not acted on again on the next recomposition.
    val event = uiState.value.events.firstOrNull()
    if (event != null) {
        when (event) {
            is StoreRankingGridEvent.Error -> {
                listener.onError(event.throwable)
                viewModel.removeEvent(event)
            }

            // A network error is not reported through onError; it is passed on as a retry request.
            StoreRankingGridEvent.NetworkError -> {
                listener.onRetry()
                viewModel.removeEvent(event)
            }

            StoreRankingGridEvent.ScrollToListTop -> {
                // animateScrollToItem suspends, so it runs in the composition's coroutine scope,
                // and the event is removed at once without waiting for the scroll to finish.
                scope.launch {
                    lazyGridState.animateScrollToItem(0)
                }
                viewModel.removeEvent(event)
            }
        }
    }

    // The Unit key runs this once per entry into composition, and the INITIAL check stops it from
    // loading a second time when data is already present.
    LaunchedEffect(Unit) {
        if (viewModel.loadingState == StoreRankingGridLoadingState.INITIAL) {
            viewModel.loadItems(genreType, rankingGenre, viewModel.currentPage)
        }
    }

    DisposableEffect(key1 = lifecycleOwner) {
        // The effect is keyed on the lifecycle owner, so a new owner removes the old observer and
        // registers a fresh one.
        val observer = RankingLifecycleObserver(viewModel, genreType, rankingGenre, 0)
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    val gridItems = uiState.value.gridItems
    // A null list means nothing has loaded yet; an empty list still renders the grid.
    if (gridItems == null) {
        StoreRankingGridSkeletonContent()
    } else {
        StoreRankingGridView(
            genreType = genreType,
            items = gridItems,
            state = lazyGridState,
            canLoadMore = uiState.value.canLoadMore,
            onMoreClick = {
                viewModel.loadItems(genreType, rankingGenre, viewModel.currentPage)
            },
            onItemClick = listener::onProductClicked,
            onProductsLoaded = listener::onProductsLoaded
        )
    }
}

/**
 * Lays out the products in a fixed-column vertical grid with side padding, item gaps and a
 * load-more footer, and reports which items are visible.
 */
@Composable
fun StoreRankingGridView(
    genreType: StoreRankingGridGenreType,
    items: List<Product>,
    state: LazyGridState,
    canLoadMore: Boolean,
    onMoreClick: () -> Unit,
    onItemClick: (Int, Product) -> Unit,
    onProductsLoaded: (Int, Int, List<Product>) -> Unit,
) {
    val context = LocalContext.current
    // For example, a tablet gets 5 columns, so 10 products fill two rows, while a phone gets 3
    // columns.
    val columnCount = if (isTablet(context)) 5 else 3
    // Bottom padding keeps the grid clear of the footer tab bar
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = dimensionResource(id = R.dimen.footer_tab_height))
    ) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(columnCount),
            modifier = Modifier.fillMaxSize(),
            state = state,
            contentPadding = PaddingValues(
                start = dimensionResource(id = R.dimen.store_ranking_list_padding_horizontal),
                top = 10.dp,
                end = dimensionResource(id = R.dimen.store_ranking_list_padding_horizontal),
                bottom = 52.dp
            ),
            horizontalArrangement = Arrangement.spacedBy(Constant.getGap(context)),
        ) {
            // FREE_BOOK_NEW shows plain cells with a NEW badge; the free-book ranking shows ranked
            // cells.
            StoreRankingGridContent(
                genreType = genreType,
                items = items,
                context = context,
                onItemClick = { product, index -> onItemClick(index, product) },
                showFooter = canLoadMore,
                onFooterClick = onMoreClick,
            ).invoke(this)
        }

        // Impressions are tracked only when there are products, and the callback receives the
        // first and last visible indexes together with the whole list.
        if (items.isNotEmpty()) {
            state.onGridItemsImpression { firstIndex, lastIndex ->
                onProductsLoaded(firstIndex, lastIndex, items)
            }
        }
    }
}

/** The grid's cells are the ranking's products. */
typealias StoreRankingGridItem = Product

/**
 * Each cell is keyed by its product id, so ids must be unique within the list because lazy grid
 * keys must not repeat.
 */
internal fun List<StoreRankingGridItem>.freeBookNewGridKey(): (Int) -> Any = { index -> this[index].id }

/**
 * A null content type puts every cell in the same reuse pool.
 */
internal fun List<StoreRankingGridItem>.freeBookNewGridContentType(): (Int) -> Any? = { null }

/**
 * The ranking grid reuses the same id-based keys as the new-free-book grid.
 */
internal fun List<StoreRankingGridItem>.freeBookRankingGridKey(): (Int) -> Any = freeBookNewGridKey()

internal fun List<StoreRankingGridItem>.freeBookRankingGridContentType(): (Int) -> Any? = { null }

/**
 * Wraps LoadMoreItem as a grid item that calls onFooterClick.
 */
internal fun freeBookGridFooterItem(onFooterClick: () -> Unit): @Composable LazyGridItemScope.() -> Unit = {
    LoadMoreItem(onFooterClick)
}

/**
 * Builds a plain cell whose subtitle combines the campaign end date, parsed as YYYYMMDD and
 * formatted as month and day, with the campaign book count. A NEW badge is shown only when
 * hasNewBook is set. No-image products get placeholder thumbnails, and any other product must
 * carry non-null thumbnails because of the !! assertion.
 */
internal fun List<StoreRankingGridItem>.freeBookNewGridItemContent(
    context: Context,
    onItemClick: (StoreRankingGridItem, Int) -> Unit,
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val product = this@freeBookNewGridItemContent[index]
    val date = DateFormatUtils.parseYYYYMMDD(product.campaignFinishedOn)
    val finishedFreeOn = stringResource(
        R.string.store_ranking_free_until_date,
        DateFormatUtils.formatMD2(context, date),
        product.campaignBookCount.toString()
    )
    val thumbnails = if (product.isNoImage) Thumbnails.noImage()
    else product.thumbnails
    GridThumbnailSetWithThumbnails(
        modifier = Modifier.debouncingOnClick({ onItemClick(product, index) }, true),
        title = product.name,
        badgeResId =
        if (product.hasNewBook) UpdateBadgeType.NEW_BOOK.drawableResId else null,
        subtitle = finishedFreeOn,
        thumbnails = thumbnails!!,
    )
}

/**
 * Builds a ranked cell with the same highlighted subtitle and thumbnail rules, where the rank is
 * the position plus one, so index 0 shows rank 1 and index 4 shows rank 5.
 */
internal fun List<StoreRankingGridItem>.freeBookRankingGridItemContent(
    context: Context,
    onItemClick: (StoreRankingGridItem, Int) -> Unit,
): @Composable LazyGridItemScope.(Int) -> Unit = { index ->
    val product = this@freeBookRankingGridItemContent[index]
    val date = DateFormatUtils.parseYYYYMMDD(product.campaignFinishedOn)
    val finishedFreeOn = stringResource(
        R.string.store_ranking_free_until_date,
        DateFormatUtils.formatMD2(context, date),
        product.campaignBookCount.toString()
    )
    val thumbnails = if (product.isNoImage) Thumbnails.noImage()
    else product.thumbnails
    GridRankingThumbnailSet(
        modifier = Modifier.debouncingOnClick({ onItemClick(product, index) }, true),
        title = product.name,
        subtitle = finishedFreeOn,
        isSubtitleHighlighted = true,
        thumbnails = thumbnails!!,
        ranking = RankingInfo(index + 1, 0, false)
    )
}
