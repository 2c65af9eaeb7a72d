/*
 * Renders the periodic read history section in a lazy list through ProductDetailFooterList, using
 * a fixed localized title and the given products. It has no tag action and no more-link flag. Item
 * clicks and the see-more range go through wrappers built around the caller's callbacks and
 * tabsStatus, which are remembered so their instances survive recomposition.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.compose.BottomComponentListAction
import app.compose.ComponentClickLogger
import app.compose.IntStateGetterLambda
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.integratedproduct.TabsStatus
import jp.quatenex.linemanga.android.ui_core.log.BottomComponentType

internal class PeriodicReadHistoryItem(
    private val padding: Float,
    private val products: List<Product>,
    private val onProductClick: (Product) -> Unit,
    private val tabsStatus: TabsStatus,
    private val onBottomComponentClick: (BottomComponentType, List<Product>, seenCount: Int) -> Unit,
    private val state: MutableIntState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val title = stringResource(R.string.periodic_read_history)
        val compactDisplay = remember { IntStateGetterLambda(state, 5) }
        // The header takes no action here, so a remembered no-op lambda keeps the parameter
        // stable.
        val onTagClick = remember { {} }
        val onItemClick = remember(onProductClick, tabsStatus) {
            ComponentClickLogger(onProductClick, tabsStatus, 4)
        }
        // Rebuilt when the products list or the bottom-component callback changes, so the wrapper
        // works on the list currently shown.
        val onSeeMore = remember(onBottomComponentClick, products) {
            BottomComponentListAction(onBottomComponentClick, products, 2)
        }
        ProductDetailFooterList(
            padding = padding,
            title = title,
            hasMore = false,
            compactDisplay = compactDisplay,
            isAlignToTitleInset = false,
            hasIcon = false,
            items = products,
            onTagClick = onTagClick,
            onItemClick = onItemClick,
            onSeeMore = onSeeMore,
        )
    }
}
