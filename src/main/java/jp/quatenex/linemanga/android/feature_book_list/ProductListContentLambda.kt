/*
 * Emits lazy layout items for product screens: the grid version for the author list and the list
 * version for the magazine list. Both versions show an optional author header, then one item per
 * product, then a load-more footer controlled by `onRetry`. The grid version keys products by id
 * and adds the footer only below a non-empty list. The list version uses positions as keys and
 * passes the whole UI state to each row and to the footer.
 */
package jp.quatenex.linemanga.android.feature_book_list

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.itemsIndexed
import jp.quatenex.linemanga.android.data.BookDTOWrapper

// Grid content of the author product list: author header, products and a footer
internal fun LazyGridScope.productListContent(
    uiState: AuthorProductListUiState,
    navigateToBook: (BookInfo) -> Unit,
    navigateToAuthor: (AuthorInfo) -> Unit,
    navigateToOtherBooks: (String) -> Unit,
    navigateToArticle: (ArticleInfo) -> Unit,
    onProductClick: (Int, BookDTOWrapper, Boolean) -> Unit,
    onReadClick: (Int, BookDTOWrapper, Boolean) -> Unit,
    onFavoriteClick: (Int, BookDTOWrapper, Boolean) -> Unit,
    onRetry: (() -> Unit)?,
) {
    val author = uiState.author
    if (author != null) {
        // `maxLineSpan` makes the header fill a whole row instead of one grid cell.
        item(span = { GridItemSpan(maxLineSpan) }) {
            AuthorHeader(
                author = author,
                navigateToBook = navigateToBook,
                navigateToAuthor = navigateToAuthor,
                navigateToOtherBooks = navigateToOtherBooks,
                navigateToArticle = navigateToArticle
            )
        }
    }
    val productList = uiState.productList
    // Each item is keyed by `productId`, so ids must be unique within the list, because lazy
    // layouts reject duplicate keys.
    itemsIndexed(
        items = productList,
        key = { index, item -> item.product.productId },
    ) { index, item ->
        ProductItem(
            index = index,
            item = item,
            onProductClick = onProductClick,
            onReadClick = onReadClick,
            onFavoriteClick = onFavoriteClick,
        )
    }
    // The footer is only shown below a non-empty list
    if (onRetry != null && productList.isNotEmpty()) {
        // The footer also spans the full row, so it sits below the last line of products.
        item(span = { GridItemSpan(maxLineSpan) }) {
            LoadMoreItem(
                onClick = onRetry,
            )
        }
    }
}

// List content of the magazine product list: author header, products and a footer
internal fun LazyListScope.magazineProductListContent(
    uiState: MagazineProductListUiState,
    navigateToBook: (BookInfo) -> Unit,
    navigateToAuthor: (AuthorInfo) -> Unit,
    navigateToOtherBooks: (String) -> Unit,
    navigateToArticle: (ArticleInfo) -> Unit,
    onProductClick: (BookDTOWrapper) -> Unit,
    onReadClick: (BookDTOWrapper) -> Unit,
    onFavoriteClick: (BookDTOWrapper) -> Unit,
    onRetry: (() -> Unit)?,
) {
    val author = uiState.author
    if (author != null) {
        // The header is the first list item only when the state holds an author. Otherwise the
        // products start at the top.
        item {
            AuthorHeader(
                author = author,
                navigateToBook = navigateToBook,
                navigateToAuthor = navigateToAuthor,
                navigateToOtherBooks = navigateToOtherBooks,
                navigateToArticle = navigateToArticle
            )
        }
    }
    val productList = uiState.productList
    // No key is given, so rows are identified by their position in the list.
    itemsIndexed(
        items = productList,
    ) { index, item ->
        MagazineProductItem(
            index = index,
            item = item,
            uiState = uiState,
            onProductClick = onProductClick,
            onReadClick = onReadClick,
            onFavoriteClick = onFavoriteClick,
        )
    }
    // Unlike the grid version, the footer appears even when the list is empty, as long as a retry
    // callback is supplied.
    if (onRetry != null) {
        item {
            LoadMoreItem(
                uiState = uiState,
                onClick = onRetry,
            )
        }
    }
}
