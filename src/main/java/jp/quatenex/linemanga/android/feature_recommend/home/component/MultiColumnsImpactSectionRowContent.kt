/*
 * Builds one horizontal LazyList row of image tiles for a multi-column impact section: one
 * tappable ThumbnailItem per entry of component.items, followed by placeholderCount blank slots of
 * itemWidth. Unlike the bookshelf row, it ends without a footer tile. An instance is a
 * LazyListScope function, so a caller passes it directly as row content. Taps report the section
 * item and its row position to onItemLayoutActionCall.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import app.layout.modifier.RecommendItemActionHandler
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.api.recommend.MultiColumnsImpactSection
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ThumbnailItem
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick

internal class MultiColumnsImpactSectionRowContent(
    private val component: HomeRecommendComponentItem.MultiColumnsImpactSectionComponent,
    private val placeholderCount: Int,
    private val indexOffset: Int,
    private val itemSpacing: Float,
    private val onItemLayoutActionCall: RecommendItemActionHandler,
    private val itemWidth: Float,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Keys are "${indexOffset}_$index", so offset 5 and index 2 give "5_2". All images share
        // the section type's name as contentType.
        scope.itemsIndexed(
            items = component.items,
            key = { index, _ -> "${indexOffset}_$index" },
            contentType = { _, _ -> component.type.sectionType.name },
            itemContent = { position, item ->
                MultiColumnsItemContent(position, item, itemSpacing, component, onItemLayoutActionCall, itemWidth)
            }
        )

        // Empty slots that pad the row after the real items
        if (placeholderCount > 0) {
            // A count of 0 or less adds no blank slots.
            repeat(placeholderCount) {
                scope.item {
                    MultiColumnsSpacer(itemWidth = itemWidth)
                }
            }
        }
    }
}

/** One image of the row; the spacing is the start padding of every image but the first. */
@Composable
private fun MultiColumnsItemContent(
    position: Int,
    item: MultiColumnsImpactSection.MultiColumnImpactSectionItem,
    itemSpacing: Float,
    component: HomeRecommendComponentItem.MultiColumnsImpactSectionComponent,
    onItemClick: RecommendItemActionHandler,
    itemWidth: Float,
) {
    // Padding comes before width, so every tile after the first spans itemSpacing plus itemWidth
    // dp. With spacing 8 and width 100, the first tile is 100 dp wide and the rest are 108 dp.
    ThumbnailItem(
        url = item.imageUrl,
        modifier = Modifier
            .padding(start = if (position == 0) 0.dp else itemSpacing.dp)
            .width(itemWidth.dp)
            .debouncingOnClick({ onItemClick.invoke(item, position) }, true),
        null
    )
}

@Composable
private fun MultiColumnsSpacer(itemWidth: Float) {
    Spacer(modifier = Modifier.width(itemWidth.dp))
}
