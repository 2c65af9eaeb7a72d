/*
 * Fills a lazy grid with headerCount header cells, then one cell per product, then a load-more
 * cell when a callback is given. Each product cell receives headerCount along with its index into
 * the products list.
 */
package jp.quatenex.linemanga.android.feature_original.indies

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import jp.quatenex.linemanga.android.data.IndiesProduct

class ProductListContentLambda(
    private val headerCount: Int,
    private val products: List<IndiesProduct>,
    private val onLoadMore: (() -> Unit)?,
    private val onProductClick: (IndiesProduct) -> Unit,
) : Function1<LazyGridScope, Unit> {
    override fun invoke(lazyLoop: LazyGridScope) {
        lazyLoop.items(count = headerCount) {
            ProductGridHeaderItem()
        }
        lazyLoop.itemsIndexed(products) { index, product ->
            ProductGridItemLambda(
                products = products,
                headerCount = headerCount,
                onProductClick = onProductClick
            ).invoke(this, index, product)
        }

        // A null onLoadMore makes the grid end at the last product.
        if (onLoadMore != null) {
            lazyLoop.item {
                GridLoadMoreLambda(
                    onLoadMore = onLoadMore
                ).invoke(this)
            }
        }
    }
}
