package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.SeriesComponent
import jp.quatenex.linemanga.android.data.integratedproduct.TabsStatus
import jp.quatenex.linemanga.android.data.product_detail.StoreProduct
import jp.quatenex.linemanga.android.ui_core.log.BottomComponentType

/** Footer list of the other volumes in the same series. */
internal class SameSeriesItem(
    private val product: StoreProduct?,
    private val component: SeriesComponent,
    private val onSeriesTitleClick: (String) -> Unit,
    private val tabsStatus: TabsStatus,
    private val footerHeight: Float,
    private val onProductClick: (Product) -> Unit,
    private val onComponentClick: (BottomComponentType, List<Product>, Int) -> Unit,
    private val countState: MutableIntState
) {
    @Composable
    fun LazyItemScope.Content() {
        val title = stringResource(R.string.same_series)
        // Must match the condition for onMoreClicked below, so the button never shows without a
        // handler.
        val showMoreButton = product != null && component.hasMore
        val products = component.products
        // The "more" action only exists when there is a product and further volumes
        val onMoreClicked = if (product != null && component.hasMore) {
            // tabsStatus is a key but is not read inside, so a tab change still produces a new
            // lambda.
            remember(product, onSeriesTitleClick, tabsStatus) {
                { onSeriesTitleClick(product.id) }
            }
        } else {
            null
        }
        // The count goes in as a lambda, so it is read only when the list calls it. Item clicks
        // drop the second argument. Seen ranges report that slice of the current component.products
        // with its start index.
        ProductDetailFooterList(
            footerHeight,
            title,
            showMoreButton,
            remember { { countState.intValue } },
            false,
            true,
            products,
            onMoreClicked,
            remember(onProductClick, tabsStatus) {
                { item: Product, _: Int -> onProductClick(item) }
            },
            remember(onComponentClick, component) {
                { start: Int, end: Int -> onComponentClick(BottomComponentType.SERIES, component.products.subList(start, end), start) }
            }
        )
    }
}
