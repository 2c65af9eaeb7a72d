package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.callbacks.DispatchFunction1
import jp.quatenex.linemanga.android.data.integratedproduct.TabsStatus

/**
 * Tabs item of the product-detail lazy list, showing [ProductDetailListTabs].
 */
class ProductDetailTabsItem(
    private val tabsStatus: TabsStatus,
    private val minHeight: Float,
    private val onTabChange: (Boolean) -> Unit,
) {

    /**
     * Keying remember on onTabChange keeps one wrapper across recompositions until the lambda
     * itself changes.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        val tabChangeCallback = remember(onTabChange) { DispatchFunction1(onTabChange, 16) }
        ProductDetailListTabs(tabsStatus, minHeight, tabChangeCallback)
    }

}
