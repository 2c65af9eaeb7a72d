/*
 * Builds the rows of a lazy list for an author's product page. Rows come in a fixed order: an
 * optional author header, one row per product, then an optional retry footer. When invoked with a
 * LazyListScope, it reads the UI state once and hands the click and visibility callbacks to
 * separate per-row builder objects.
 */
package jp.quatenex.linemanga.android.feature_original.indies

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import jp.quatenex.linemanga.android.data.Author

class AuthorProductListContentLambda(
    private val state: IndiesAuthorProductListUiState,
    private val onRetry: (() -> Unit)?,
    private val onBookClick: (IndiesBookBlock) -> Unit,
    private val onAuthorClick: (Author) -> Unit,
    private val onAuthorDetailClick: (Int) -> Unit,
    private val onShareClick: (IndiesProduct) -> Unit,
    private val onItemBind: (Int, Any?, Int) -> Unit,
    private val onItemStart: (Int, Any?, Int) -> Unit,
    private val onItemEnd: (Int, Any?, Int) -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazy: LazyListScope) {
        val author = state.author
        // The header row is emitted only when the state holds an author. With a null author, the
        // list starts directly at the first product.
        if (author != null) {
            lazy.item {
                AuthorHeaderItemLambda(
                    author = author,
                    onBookClick = onBookClick,
                    onAuthorClick = onAuthorClick,
                    onAuthorDetailClick = onAuthorDetailClick,
                    onShareClick = onShareClick
                ).invoke(this)
            }
        }
        val products = state.productList
        // Each product row gets its index together with the full product list and state, not only
        // its own product.
        lazy.itemsIndexed(products) { index, product ->
            ProductListItemLambda(
                products = products,
                onItemBind = onItemBind,
                onItemStart = onItemStart,
                onItemEnd = onItemEnd,
                state = state
            ).invoke(this, index, product)
        }
        // The footer exists only when a retry callback is passed, so null removes the retry row
        // entirely.
        if (onRetry != null) {
            lazy.item {
                RetryFooterLambda(
                    state = state,
                    onRetry = onRetry
                ).invoke(this)
            }
        }
    }
}
