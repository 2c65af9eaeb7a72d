package jp.quatenex.linemanga.android.feature_original.indies

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.data.IndiesProduct
import jp.quatenex.linemanga.android.feature_original.R
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.PagingProgressBar
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.book_list.SearchIndiesProductItem
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import kotlinx.coroutines.launch

/**
 * One page of indies products of a list type. More pages load as the end of the list comes into
 * view; each error is handed to onError once.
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
    val listState = rememberLazyListState()
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A tap on the header scrolls back to the top.
        SimpleHeader(
            title = stringResource(R.string.indies),
            onBackClick = onBackClicked,
            onHeaderClick = { scope.launch { listState.animateScrollToItem(0) } },
        )
        LazyColumn(
            state = listState,
            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.footer_tab_height)),
        ) {
            itemsIndexed(products) { index, product ->
                SearchIndiesProductItem(
                    thumbnailUrl = product.thumbnail,
                    title = product.name.orEmpty(),
                    author = product.authorName.orEmpty(),
                    count = product.distributionCount,
                    genreName = product.genreName.orEmpty(),
                    onItemClick = { onProductClicked(product) },
                )
                if (index != products.size - 1) {
                    MangaDivider(
                        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin)),
                    )
                }
            }
            // The next page is requested when this last item is composed.
            if (state.hasNext) {
                item {
                    viewModel.loadMore()
                    if (products.isNotEmpty()) {
                        PagingProgressBar()
                    }
                }
            }
        }
    }
    // Covers only the first load; later pages show the paging bar at the end of the list.
    if (state.isLoading && products.isEmpty()) {
        LoadingContent()
    }
}
