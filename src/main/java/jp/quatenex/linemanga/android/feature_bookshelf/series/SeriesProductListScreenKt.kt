/*
 * Shows a series' products as a paged grid in Compose. SeriesProductListScreen collects the view
 * model's UI state and passes its first pending event to a callback, then removes that event.
 * While gridItems is null it shows a skeleton; otherwise it shows the grid view. The grid view
 * picks a column count and places a header above a LazyVerticalGrid. It adds a load-more cell
 * while canLoadMore is true and reports visible ranges for impression tracking.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.series

import jp.quatenex.linemanga.android.ui_core.compose.component.LoadMoreItem
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.parsedBackgroundColor
import jp.quatenex.linemanga.android.ui_core.Constant
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridThumbnailSetWithThumbnails
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.util.onGridItemsImpression
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import kotlinx.coroutines.launch

@Composable
internal fun ProductGridItem(product: Product, onClick: () -> Unit) {
    // When isNoImage is set, the stock no-image set replaces the product's own thumbnails. The
    // tint color is then parsed from whichever set was chosen, so the two always match.
    val thumbnails = product.run {
        if (isNoImage) Thumbnails.noImage() else thumbnails
    }

    GridThumbnailSetWithThumbnails(
        modifier = Modifier.debouncingOnClick({ onClick() }, true),
        title = product.name,
        subtitle = product.genre_name,
        thumbnails = thumbnails,
        tintColor = thumbnails.parsedBackgroundColor()
    )
}

@Composable
internal fun SeriesProductListScreen(
    viewModel: SeriesProductListViewModel2,
    onClickProductItem: (Product) -> Unit,
    onItemsImpression: (Int, Int, List<Product>) -> Unit,
    onBackPressed: () -> Unit,
    onLoadMore: () -> Unit,
    onErrorFlow: (Throwable) -> Unit,
    onNetworkError: () -> Unit

) {
    // A default SeriesProductListUiState stands in until the flow emits. Collection follows the
    // lifecycle, so updates are not read while the screen is stopped.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle(initialValue = SeriesProductListUiState())
    val gridState = rememberLazyGridState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Only one event is handled per composition. Removing it through the view model keeps the next
    // recomposition from handling the same event again.
    uiState.events.firstOrNull()?.let { event ->
        when (event) {
            is SeriesProductListEvent.Error -> {
                onErrorFlow(event.throwable)
                viewModel.removeEvent(event)
            }

            SeriesProductListEvent.NetworkError -> {
                onNetworkError()
                viewModel.removeEvent(event)
            }
        }
    }

    val items = uiState.gridItems

    // A null list means nothing has loaded yet and shows the skeleton. An empty list still goes to
    // the grid view, with only the header and any load-more cell.
    if (items == null) {
        SeriesProductListSkeleton(onBackPressed = onBackPressed)
    } else {
        // animateScrollToItem suspends, so scrollToTop launches it in the composition's coroutine
        // scope. Tapping the header calls it.
        SeriesProductListScreenView(
            title = uiState.title,
            items = items,
            gridState = gridState,
            canLoadMore = uiState.canLoadMore,
            context = context,
            onLoadMore = onLoadMore,
            scrollToTop = { scope.launch { gridState.animateScrollToItem(0) } },
            onClickProductItem = onClickProductItem,
            onItemsImpression = onItemsImpression,
            onBackPressed = onBackPressed
        )
    }

}

@Composable
internal fun SeriesProductListScreenView(
    title: String,
    items: List<Product>,
    gridState: LazyGridState,
    canLoadMore: Boolean,
    context: Context,
    onLoadMore: () -> Unit,
    scrollToTop: () -> Unit,
    onClickProductItem: (Product) -> Unit,
    onItemsImpression: (Int, Int, List<Product>) -> Unit,
    onBackPressed: () -> Unit
) {
    // Tablets get five fixed columns and other devices three. For example, twelve products fill
    // four rows on a phone, and the load-more cell, whose span defaults to one, starts a fifth
    // row.
    val spanCount = if (context.isTablet()) {
        5
    } else {
        3
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SimpleHeader(
            title = title,
            onBackClick = onBackPressed,
            onHeaderClick = scrollToTop
        )
        // The bottom padding equals the footer tab height, which keeps the last grid rows above
        // that tab.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = dimensionResource(R.dimen.footer_tab_height)),
            contentAlignment = Alignment.Center,
        ) {
            LazyVerticalGrid(
                columns = GridCells.Fixed(spanCount),
                state = gridState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                    start = dimensionResource(R.dimen.store_ranking_list_padding_horizontal),
                    end = dimensionResource(R.dimen.store_ranking_list_padding_horizontal),
                    top = 10.dp,
                    bottom = 52.dp
                ),
                horizontalArrangement = Arrangement.spacedBy(Constant.getGap(LocalContext.current))
            ) {
                // Keying by product.id keeps each cell's state tied to its product when a new page
                // is appended. Lazy grid keys must be unique, so two products with the same id
                // would throw.
                itemsIndexed(items, key = { _, product -> product.id }) { _, item ->
                    ProductGridItem(product = item) {
                        onClickProductItem(item)
                    }
                }

                // Trailing item that requests the next page
                if (canLoadMore) {
                    // This cell exists only while more pages can be loaded. LoadMoreItem is given
                    // onLoadMore as its trigger.
                    item {
                        LoadMoreItem(onLoadMore)
                    }
                }
            }

            // Impression tracking is set up only when there are products. The start and end of
            // each reported range come with the full items list, so the caller can slice out the
            // visible products.
            if (items.isNotEmpty()) {
                onGridItemsImpression(
                    gridState = gridState,
                    onItemsImpression = { start, end ->
                        onItemsImpression(start, end, items)
                    }
                )
            }
        }
    }
}
