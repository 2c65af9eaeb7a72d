/*
 * Renders the same-author products section in a lazy list through ProductDetailFooterList, and
 * always marks it as having more. Its items come from the SameAuthorOtherProduct. The header click
 * goes to a DeferredAction that holds the representative product and onTitleClick, while item and
 * see-more clicks are wrapped with tabsStatus. Each callback is remembered against its inputs.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.compose.ComponentClickLogger
import app.compose.IntStateGetterLambda
import analytics.logging.DeferredAction
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.SameAuthorOtherProduct
import jp.quatenex.linemanga.android.data.integratedproduct.TabsStatus
import jp.quatenex.linemanga.android.data.product_detail.RepresentativeProduct
import jp.quatenex.linemanga.android.ui_core.log.BottomComponentType

internal class SameAuthorOtherProductsItem(
    private val padding: Float,
    private val product: SameAuthorOtherProduct,
    private val representativeProduct: RepresentativeProduct,
    private val onTitleClick: (String, String) -> Unit,
    private val tabsStatus: TabsStatus,
    private val onProductClick: (Product) -> Unit,
    private val onBottomComponentClick: (BottomComponentType, List<Product>, seenCount: Int) -> Unit,
    private val state: MutableIntState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val title = stringResource(R.string.same_author_other_products)
        val compactDisplay = remember { IntStateGetterLambda(state, 4) }
        // Requires products to be non-null; a null list throws NullPointerException during
        // composition.
        val items = product.products!!
        val onTagClick = remember(representativeProduct, onTitleClick, tabsStatus) {
            DeferredAction(representativeProduct, 17, onTitleClick, tabsStatus)
        }
        val onItemClick = remember(onProductClick, tabsStatus) {
            ComponentClickLogger(onProductClick, tabsStatus, 3)
        }
        // Passes the shown slice [start, end) of items, with start as seenCount. For example,
        // start 0 and end 4 gives the first four products and a seenCount of 0. The remember key
        // is product, from which items is read.
        val onSeeMore = remember(onBottomComponentClick, product) {
            { start: Int, end: Int -> onBottomComponentClick(BottomComponentType.AUTHOR_LIST, items.subList(start, end), start) }
        }
        ProductDetailFooterList(
            padding = padding,
            title = title,
            hasMore = true,
            compactDisplay = compactDisplay,
            isAlignToTitleInset = false,
            hasIcon = true,
            items = items,
            onTagClick = onTagClick,
            onItemClick = onItemClick,
            onSeeMore = onSeeMore,
        )
    }
}
