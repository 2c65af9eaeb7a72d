/*
 * Renders the same-genre popular section in a lazy list through ProductDetailFooterList, with a
 * localized title and the given products. Unlike the other footer sections here, it aligns to the
 * title inset, shows no icon and has no more-link. Item and see-more clicks go through wrappers
 * around the caller's callbacks, remembered against their inputs.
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

internal class SameGenrePopularItem(
    private val padding: Float,
    private val products: List<Product>,
    private val onProductClick: (Product) -> Unit,
    private val tabsStatus: TabsStatus,
    private val onBottomComponentClick: (BottomComponentType, List<Product>, seenCount: Int) -> Unit,
    private val state: MutableIntState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val title = stringResource(R.string.same_genre_popular_recommendation)
        val compactDisplay = remember { IntStateGetterLambda(state, 3) }
        // There is no header action, so a remembered no-op lambda is passed.
        val onTagClick = remember { {} }
        val onItemClick = remember(onProductClick, tabsStatus) {
            ComponentClickLogger(onProductClick, tabsStatus, 2)
        }
        // Recreated when the products list or the callback changes, so see-more reports against
        // the list currently shown.
        val onSeeMore = remember(onBottomComponentClick, products) {
            BottomComponentListAction(onBottomComponentClick, products, 1)
        }
        ProductDetailFooterList(
            padding = padding,
            title = title,
            hasMore = false,
            compactDisplay = compactDisplay,
            isAlignToTitleInset = true,
            hasIcon = false,
            items = products,
            onTagClick = onTagClick,
            onItemClick = onItemClick,
            onSeeMore = onSeeMore,
        )
    }
}
