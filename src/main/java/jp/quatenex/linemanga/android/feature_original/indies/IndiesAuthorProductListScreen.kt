/*
 * Builds the screen that lists an indies author's products, with an optional author header and
 * page-by-page loading. IndiesAuthorProductListScreen collects the view model's UI state and
 * passes it to IndiesAuthorProductListContent, which only renders it and reports taps. It also
 * handles error events and chooses the loading indicator. Each error event is consumed by removing
 * it from the view model's mutable state after onError runs. The next page is requested whenever
 * the trailing list item is composed, which happens only while the state reports that more pages
 * exist.
 */
package jp.quatenex.linemanga.android.feature_original.indies

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.IndiesProduct
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.feature_original.R
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.PagingProgressBar
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.book_list.AuthorHeaderItem
import jp.quatenex.linemanga.android.ui_core.compose.component.book_list.SearchBookDTOProductListItem
import jp.quatenex.linemanga.android.ui_core.compose.component.book_list.SearchProductListLogSender
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.util.onListItemsImpression
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Renders the state it is given and holds no data state of its own; the list scroll position and a
 * coroutine scope are remembered here so a header tap can scroll the list back to the top.
 */
@Composable
fun IndiesAuthorProductListContent(
    state: IndiesAuthorProductListUiState,
    onBackButtonClick: () -> Unit,
    onBookItemClick: (baseBookDto: BookDTO, book: Book, bookDtoIndex: Int) -> Unit,
    onProductItemClick: (baseBookDto: BookDTO, product: Product, bookDtoIndex: Int) -> Unit,
    onIndiesProductItemClick: (
        baseBookDto: BookDTO, indiesProduct: IndiesProduct, bookDtoIndex: Int
    ) -> Unit,
    onLoadMore: (() -> Unit)?,
    onAuthorClick: ((String) -> Unit)?,
    onAuthorTagClick: ((String) -> Unit)?,
    onAuthorSearchClick: ((String) -> Unit)?,
    onAuthorProductClick: ((String) -> Unit)?,
    sender: SearchProductListLogSender,
) {
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // ヘッダーのタップでリストの先頭へスクロール
        val backToTopAction: () -> Unit = remember(scope, listState) {
            { scope.launch { listState.animateScrollToItem(0) } }
        }
        // Tapping the header body launches an animated scroll to index 0, which is the author
        // header when there is one and the first product otherwise.
        SimpleHeader(
            title = state.title,
            onBackClick = onBackButtonClick,
            onHeaderClick = backToTopAction,
        )
        LazyColumn(
            state = listState,
            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.footer_tab_height)),
        ) {
            // When an author is present, it takes list index 0 and shifts every product one place
            // down; the impression offset below relies on this.
            state.author?.let { author ->
                item {
                    AuthorHeaderItem(author, onAuthorClick, onAuthorTagClick, onAuthorSearchClick, onAuthorProductClick)
                }
            }
            // 作品一覧
            itemsIndexed(state.productList) { itemIndex, bookDto ->
                SearchBookDTOProductListItem(
                    item = bookDto,
                    onBookItemClick = { book ->
                        onBookItemClick(bookDto.bookDTO, book, itemIndex)
                    },
                    onProductItemClick = { product ->
                        onProductItemClick(bookDto.bookDTO, product, itemIndex)
                    },
                    onIndiesProductItemClick = { indiesProduct ->
                        onIndiesProductItemClick(bookDto.bookDTO, indiesProduct, itemIndex)
                    },
                )
                // Draws a divider after every product except the last, so a list of 3 gets 2
                // dividers and a list of 1 gets none.
                if (itemIndex != state.productList.size - 1) {
                    MangaDivider(
                        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin)),
                    )
                }
            }
            if (onLoadMore != null) {
                // The fetch runs when this trailing item is composed, which normally means it has
                // scrolled into view. Each click callback above receives the product's index in
                // productList, not its LazyColumn index.
                item {
                    // 次ページを取得
                    onLoadMore()
                    // While the list is still empty, the screen's full-size LoadingContent shows
                    // progress instead, so no paging bar is drawn here.
                    if (state.productList.isEmpty() == false) {
                        PagingProgressBar()
                    }
                }
            }
        }
    }
    if (state.productList.isEmpty() == false) {
        // Converts LazyColumn indices to productList indices. With an author header, visible items
        // 1 to 4 are sent as products 0 to 3; without one, the indices are sent unchanged.
        onListItemsImpression(listState) { firstIndex, lastIndex ->
            val headerOffset = if (state.author != null) 1 else 0
            sender.sendProductListImpression(state.productList, firstIndex - headerOffset, lastIndex - headerOffset)
        }
    }
}

/**
 * インディーズ作者どのトップ画面
 */
@Composable
fun IndiesAuthorProductListScreen(
    model: IndiesAuthorProductListViewModel = viewModel(),
    onBackButtonClick: () -> Unit,
    onBookItemClick: (baseBookDto: BookDTO, book: Book, bookDtoIndex: Int) -> Unit,
    onProductItemClick: (baseBookDto: BookDTO, product: Product, bookDtoIndex: Int) -> Unit,
    onIndiesProductItemClick: (
        baseBookDto: BookDTO, indiesProduct: IndiesProduct, bookDtoIndex: Int
    ) -> Unit,
    onAuthorClick: ((String) -> Unit)?,
    onAuthorTagClick: ((String) -> Unit)?,
    onAuthorSearchClick: ((String) -> Unit)?,
    onAuthorProductClick: ((String) -> Unit)?,
    onError: (error: Throwable) -> Unit,
    logSender: SearchProductListLogSender,
) {
    // Until the view model emits, an empty default state is used, so the screen starts with no
    // author, no products and no title.
    val state by model.uiState.collectAsStateWithLifecycle(IndiesAuthorProductListUiState())
    // エラーのイベント処理
    state.events.firstOrNull()?.let { event ->
      LaunchedEffect(event) {
        // Only the first queued event is handled. Because LaunchedEffect is keyed on that event,
        // it runs once per distinct event, even if the screen recomposes.
        when (event) {
            is IndiesAuthorProductListUiEvent.Error -> {
                onError(event.error)
                // Removes every queued event equal to the handled one, so duplicates are dropped
                // together and the next different event becomes first, which starts a new effect.
                val remainingEvents = model.mutableUiState.value.events.filterNot { it == event }
                model.mutableUiState.update { it.copy(events = remainingEvents) }
            }
        }
      }
    }

    // Giving null when hasNext is false removes the trailing load item, so no more fetches happen
    // after the last page.
    val onLoadMore: (() -> Unit)? = if (state.hasNext) {
        // Keyed on the model so the same lambda instance is passed down across recompositions.
        remember(model) {
            { model.fetchProductList() }
        }
    } else {
        null
    }
    IndiesAuthorProductListContent(
        state = state,
        onBackButtonClick = onBackButtonClick,
        onBookItemClick = onBookItemClick,
        onProductItemClick = onProductItemClick,
        onIndiesProductItemClick = onIndiesProductItemClick,
        onLoadMore = onLoadMore,
        onAuthorClick = onAuthorClick,
        onAuthorTagClick = onAuthorTagClick,
        onAuthorSearchClick = onAuthorSearchClick,
        onAuthorProductClick = onAuthorProductClick,
        sender = logSender,
    )
    // The full-screen loading indicator appears only for the first load, while nothing has been
    // fetched yet; later pages use the PagingProgressBar at the end of the list.
    if (state.isLoading && state.productList.isEmpty()) {
        LoadingContent()
    }
}
