package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.integratedproduct.TabsStatus
import jp.quatenex.linemanga.android.ui_core.log.BottomComponentType

/** Footer list of recommended free serial comics. */
internal class RecommendedFreeSerialItem(
    private val padding: Float,
    private val products: List<Product>,
    private val onProductClick: (Product) -> Unit,
    private val tabsStatus: TabsStatus,
    private val onComponentClick: (BottomComponentType, List<Product>, Int) -> Unit,
    private val onVisibilityChanged: (Boolean) -> Unit,
    private val countState: MutableIntState
) {
    @Composable
    fun LazyItemScope.Content() {
        // There is no "more" button or handler here, and the trailing callback forwards the list's
        // visibility. Seen ranges report RECOMMEND with that slice of this products list, which is
        // a key, so a new list rebuilds the callback.
        ProductDetailFooterList(
            padding,
            stringResource(R.string.recommended_free_serial_comic),
            false,
            remember { { countState.intValue } },
            false,
            true,
            products,
            null,
            remember(onProductClick, tabsStatus) {
                { item: Product, _: Int -> onProductClick(item) }
            },
            remember(onComponentClick, products) {
                { start: Int, end: Int -> onComponentClick(BottomComponentType.RECOMMEND, products.subList(start, end), start) }
            },
            remember(onVisibilityChanged) {
                { isVisible: Boolean -> onVisibilityChanged(isVisible) }
            }
        )
    }

}
