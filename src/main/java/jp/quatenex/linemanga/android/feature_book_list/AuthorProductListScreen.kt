package jp.quatenex.linemanga.android.feature_book_list

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.IndiesProduct
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.PagingProgressBar
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.book_list.AuthorHeaderItem
import jp.quatenex.linemanga.android.ui_core.compose.component.book_list.SearchBookDTOProductListItem
import jp.quatenex.linemanga.android.ui_core.compose.component.book_list.SearchProductListLogSender
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.util.onListItemsImpression
import kotlinx.coroutines.launch

/**
 * The products of one author: the author header (with the author's links) above a paged list.
 * The next page loads when the footer item scrolls into view.
 */
@Composable
fun AuthorProductListContent(
    state: AuthorProductListUiState,
    onBackButtonClick: () -> Unit,
    onBookItemClick: (baseBookDto: BookDTO, book: Book, bookDtoIndex: Int) -> Unit,
    onProductItemClick: (baseBookDto: BookDTO, product: Product, bookDtoIndex: Int) -> Unit,
    onIndiesProductItemClick: (baseBookDto: BookDTO, indiesProduct: IndiesProduct, bookDtoIndex: Int) -> Unit,
    onLoadMore: (() -> Unit)?,
    onHomepageClick: (String) -> Unit,
    onXClick: (String) -> Unit,
    onFacebookClick: (String) -> Unit,
    onLineClick: (String) -> Unit,
    sender: SearchProductListLogSender,
) {
    val coroutineScope = rememberCoroutineScope()
    val lazyListState = rememberLazyListState()

    Column(Modifier) {
        SimpleHeader(
            title = state.title,
            onBackClick = onBackButtonClick,
            onHeaderClick = { coroutineScope.launch { lazyListState.animateScrollToItem(0) } }
        )
        LazyColumn(
            modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.footer_tab_height)),
            state = lazyListState
        ) {
            state.author?.let { author ->
                item {
                    AuthorHeaderItem(author, onHomepageClick, onXClick, onFacebookClick, onLineClick)
                }
            }
            itemsIndexed(state.productList) { index, bookDTOWrapper ->
                SearchBookDTOProductListItem(
                    bookDTOWrapper,
                    { book -> onBookItemClick(bookDTOWrapper.bookDTO, book, index) },
                    { product -> onProductItemClick(bookDTOWrapper.bookDTO, product, index) },
                    { indiesProduct -> onIndiesProductItemClick(bookDTOWrapper.bookDTO, indiesProduct, index) }
                )
                if (index != state.productList.size - 1) {
                    MangaDivider(
                        modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.common_side_margin))
                    )
                }
            }
            if (onLoadMore != null) {
                item {
                    onLoadMore()
                    if (state.productList.isNotEmpty()) PagingProgressBar()
                }
            }
        }
    }
    if (state.productList.isNotEmpty()) {
        onListItemsImpression(lazyListState) { firstIndex, lastIndex ->
            val headerOffset = if (state.author != null) 1 else 0
            sender.sendProductListImpression(state.productList, firstIndex - headerOffset, lastIndex - headerOffset)
        }
    }
    if (state.isLoading && state.productList.isEmpty()) {
        LoadingContent()
    }
}

@Composable
fun AuthorProductListScreen(
    model: AuthorProductListViewModel,
    onBackButtonClick: () -> Unit,
    onBookItemClick: (baseBookDto: BookDTO, book: Book, bookDtoIndex: Int) -> Unit,
    onProductItemClick: (baseBookDto: BookDTO, product: Product, bookDtoIndex: Int) -> Unit,
    onIndiesProductItemClick: (baseBookDto: BookDTO, indiesProduct: IndiesProduct, bookDtoIndex: Int) -> Unit,
    onHomepageClick: (String) -> Unit,
    onXClick: (String) -> Unit,
    onFacebookClick: (String) -> Unit,
    onLineClick: (String) -> Unit,
    onError: (Throwable) -> Unit,
    logSender: SearchProductListLogSender,
) {
    val state by model.uiStateFlow.collectAsStateWithLifecycle(AuthorProductListUiState())
    state.events.firstOrNull()?.let { event ->
        when (event) {
            is AuthorProductListUiEvent.Error -> onError(event.error)
        }
        model.removeEvent(event)
    }
    AuthorProductListContent(
        state,
        onBackButtonClick,
        onBookItemClick,
        onProductItemClick,
        onIndiesProductItemClick,
        if (state.hasNext) model::fetchProductList else null,
        onHomepageClick,
        onXClick,
        onFacebookClick,
        onLineClick,
        logSender,
    )
}
