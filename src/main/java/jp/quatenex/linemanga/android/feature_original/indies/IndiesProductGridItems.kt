package jp.quatenex.linemanga.android.feature_original.indies

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.data.IndiesProduct
import jp.quatenex.linemanga.android.feature_original.R
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadMoreItem

// The cells ProductListContentLambda adds to the two-column indies grid.

/** A header cell above the first products: the first-item spacer. */
@Composable
internal fun LazyGridItemScope.ProductGridHeaderItem() = productListFirstItemLambda(0)

/** A product cell; the cell's grid position (after the header cells) picks its side margins. */
internal class ProductGridItemLambda(
    private val products: List<IndiesProduct>,
    private val headerCount: Int,
    private val onProductClick: (IndiesProduct) -> Unit,
) {
    @Composable
    fun invoke(scope: LazyGridItemScope, index: Int, product: IndiesProduct) {
        val margin = dimensionResource(R.dimen.common_side_margin)
        val isStart = (headerCount + index) % 2 == 0
        IndiesProductListItem(products[index], if (isStart) margin else margin / 2, if (isStart) margin / 2 else margin, onProductClick)
    }
}

/** The load-more cell: asks for the next page when it comes into view. */
internal class GridLoadMoreLambda(private val onLoadMore: () -> Unit) {
    @Composable
    fun invoke(scope: LazyGridItemScope) = LoadMoreItem(onLoadMore)
}
