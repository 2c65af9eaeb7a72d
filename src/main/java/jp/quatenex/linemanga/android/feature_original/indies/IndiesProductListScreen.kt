package jp.quatenex.linemanga.android.feature_original.indies

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.IndiesListType
import jp.quatenex.linemanga.android.data.IndiesProduct
import jp.quatenex.linemanga.android.feature_original.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.SubText
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import kotlinx.coroutines.launch

/**
 * One page of indies products of a list type, in the grid of ProductListContentLambda. More pages load
 * as the end of the grid comes into view; each error is handed to onError once.
 */
@Composable
fun IndiesProductListScreen(
    viewModel: IndiesProductListViewModel,
    onProductClicked: (IndiesProduct) -> Unit,
    onBackClicked: () -> Unit,
    onError: (Throwable) -> Unit,
) {
    val state by viewModel.state.collectAsStateWithLifecycle(IndiesProductListUiState())
    state.events.firstOrNull()?.let { event ->
        when (event) {
            is IndiesProductListEvent.Error -> {
                onError(event.throwable)
                viewModel.removeEvent(event)
            }
        }
    }

    val products = state.list.orEmpty()
    val scope = rememberCoroutineScope()
    val gridState = rememberLazyGridState()
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A tap on the header scrolls back to the top.
        SimpleHeader(
            title = stringResource(R.string.indies),
            onBackClick = onBackClicked,
            onHeaderClick = { scope.launch { gridState.animateScrollToItem(0) } },
        )
        // Two products a row after two header cells; the next page is requested when the load-more
        // cell is composed.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            state = gridState,
            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.footer_tab_height)),
            content = ProductListContentLambda(2, products, viewModel::loadMore.takeIf { state.hasNext }, onProductClicked),
        )
    }
    // Covers only the first load; later pages show the paging bar at the end of the list.
    if (state.isLoading && products.isEmpty()) {
        LoadingContent()
    }
}

/**
 * The products in the screen's grid, as the preview shows them. [listType] and [onBackClick] complete the
 * argument list its callers pass; the grid itself needs neither.
 */
@Composable
fun indiesProductListContent(
    listType: IndiesListType,
    productList: List<IndiesProduct>,
    onLoadMore: (() -> Unit)?,
    onProductClick: (IndiesProduct) -> Unit,
    onBackClick: () -> Unit,
) {
    LazyVerticalGrid(columns = GridCells.Fixed(2), content = ProductListContentLambda(2, productList, onLoadMore, onProductClick))
}

/** One grid cell: the square thumbnail, then title, author and genre; [startPadding] and [endPadding] set the cell's side margins. */
@Composable
@JvmName("IndiesProductListItem")
fun IndiesProductListItem(product: IndiesProduct, startPadding: Dp, endPadding: Dp, onClick: (IndiesProduct) -> Unit) {
    Column(
        modifier = Modifier
            .debouncingOnClick({ onClick(product) }, true)
            .padding(start = startPadding, end = endPadding, bottom = 16.dp),
    ) {
        NetworkImage(
            url = product.thumbnail.orEmpty(),
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .border(dimensionResource(R.dimen.indies_product_list_item_thumbnail_border_thickness), colorResource(R.color.black_pure).copy(alpha = 0.1f)),
            contentScale = ContentScale.Crop,
        )
        LMText(text = product.name.orEmpty(), modifier = Modifier.padding(top = 8.dp), color = colorResource(R.color.black_pure), maxLines = 2, overflow = TextOverflow.Ellipsis)
        LMText(text = product.authorName.orEmpty(), color = SubText, maxLines = 1, overflow = TextOverflow.Ellipsis)
        LMText(text = product.genreName.orEmpty(), color = SubText, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
