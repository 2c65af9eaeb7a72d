/*
 * Renders a custom-tag recommendation section inside a lazy list by turning its constructor values
 * into the arguments of ProductDetailFooterList. Each call of invoke builds a title, a
 * display-count getter over the shared state, and three remembered callbacks: one for the tag
 * header, one for an item and one for the see-more range. Remembering keeps each callback instance
 * stable across recompositions until its keys change.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.compose.IntStateGetterLambda
import app.compose.wrappers.ItemClickCallback
import app.ui.callbacks.ScreenActionLambda
import jp.quatenex.linemanga.android.data.CustomTagComponent
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.integratedproduct.TabsStatus
import jp.quatenex.linemanga.android.ui_core.log.BottomComponentType

internal class CustomTagRecommendationItem(
    private val padding: Float,
    private val tagText: String,
    private val component: CustomTagComponent,
    private val onTagClick: (String) -> Unit,
    private val index: Int,
    private val tabsStatus: TabsStatus,
    private val onProductClick: (Product) -> Unit,
    private val onBottomComponentClick: (BottomComponentType, List<Product>, seenCount: Int) -> Unit,
    private val state: MutableIntState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // An empty tagText falls back to the localized default title, so the header is never
        // blank.
        val title = tagText.ifEmpty { stringResource(R.string.custom_tag_recommendation) }
        val hasMore = component.hasMore
        val compactDisplay = remember { IntStateGetterLambda(state, 2) }
        // A null item list is shown as an empty list rather than failing.
        val items = component.items.orEmpty()
        val onTagClick = remember(onTagClick, index, tabsStatus) {
            ItemClickCallback(onTagClick, index, tabsStatus, 5)
        }
        val onItemClick = remember(onProductClick, tabsStatus, index) {
            ScreenActionLambda(onProductClick, tabsStatus, index, 24)
        }
        // Reports the shown slice [start, end) with start as seenCount. For start 3 and end 6 it
        // passes items 3 to 5 and a seenCount of 3. Bounds outside the list throw
        // IndexOutOfBoundsException, and the list is read again from component on each call.
        val onSeeMore = remember(onBottomComponentClick, component) {
            { start: Int, end: Int -> onBottomComponentClick(BottomComponentType.CUSTOM_TAG, component.items.orEmpty().subList(start, end), start) }
        }
        ProductDetailFooterList(
            padding = padding,
            title = title,
            hasMore = hasMore,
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
