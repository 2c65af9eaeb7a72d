package jp.quatenex.linemanga.android.feature_recommend.home.component

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import app.layout.modifier.RecommendItemActionHandler
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem

/**
 * Same layout as the bookshelf row without a footer: real items first, then placeholderCount
 * spacers of itemWidth. indexOffset only feeds the item keys. The position passed to each item
 * stays relative to component.items.
 */
internal class MultiColumnsImpactSectionRowContent(
    private val component: HomeRecommendComponentItem.MultiColumnsImpactSectionComponent,
    private val placeholderCount: Int,
    private val indexOffset: Int,
    private val itemSpacing: Float,
    private val onItemLayoutActionCall: RecommendItemActionHandler,
    private val itemWidth: Float,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.itemsIndexed(
            items = component.items,
            key = getItemKey(indexOffset),
            contentType = { _, _ -> component.type.sectionType.name },
            itemContent = { position, item ->
                MultiColumnsItemContent(position, item, itemSpacing, component, onItemLayoutActionCall, itemWidth)
            }
        )

        // Empty slots that pad the row after the real items
        if (placeholderCount > 0) {
            repeat(placeholderCount) {
                scope.item {
                    MultiColumnsSpacer(itemWidth = itemWidth)
                }
            }
        }
    }
}
