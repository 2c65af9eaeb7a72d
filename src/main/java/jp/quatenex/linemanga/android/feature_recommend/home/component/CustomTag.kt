/*
 * Adds a custom-tag section to a lazy grid: a full-width title row, then one thumbnail cell per
 * entry of componentItem.list. Title taps call onTitleMoreClick, and cell taps pass the tapped
 * product and its position to onItemClick.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import jp.quatenex.linemanga.android.data.api.recommend.TagProduct
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.extensions.getOrEmpty
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.data.UpdateBadgeForCompose
import jp.quatenex.linemanga.android.feature_recommend.ext.getDisplayText
import jp.quatenex.linemanga.android.feature_recommend.ext.hasDisplayableDescription
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridThumbnailSetWithThumbnails
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.SectionTitle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.data.mapper.benefitIconToDrawable

/**
 * Emits 1 + list.size grid items, so an empty list leaves only the title row. For sectionIndex 3
 * with two products, the cell keys are "3_0" and "3_1".
 */
fun LazyGridScope.customTag(
    sectionIndex: Int,
    componentItem: HomeRecommendComponentItem.CustomTag,
    noMarginModifier: Modifier,
    onTitleMoreClick: () -> Unit,
    onItemClick: (TagProduct, Int) -> Unit,
) {
    // Section title spans the whole row
    item(span = { GridItemSpan(maxLineSpan) }) {
        // TopStart pins the title to the top-left corner of the full-width cell.
        Box(contentAlignment = Alignment.TopStart) {
            // Only the title row uses noMarginModifier, and taps on it go through
            // debouncingOnClick.
            SectionTitle(
                title = componentItem.title,
                modifier = noMarginModifier
                    .debouncingOnClick({ onTitleMoreClick() }, true),
                showChevron = true
            )
        }
    }
    // Keys depend on position, not product, so reordering the list moves each key to another
    // product. All cells share one contentType per section type. The update badge is always NONE
    // here, and a null title or display text falls back to an empty value.
    itemsIndexed(
        items = componentItem.list,
        // Keys are scoped by the section so they stay unique across the home grid
        key = { index, _ -> "${sectionIndex}_$index" },
        contentType = { _, _ -> componentItem.type.sectionType.name }
    ) { index, item ->
        GridThumbnailSetWithThumbnails(
            modifier = Modifier.debouncingOnClick({ onItemClick(item, index) }, true),
            title = item.feature.title ?: "",
            badgeResId = UpdateBadgeForCompose.NONE.iconResId,
            subtitle = item.feature.getDisplayText(LocalContext.current) ?: String.EMPTY,
            freeMarkRes = item.feature.benefitIcon.benefitIconToDrawable(),
            isSubtitleHighlighted = item.feature.hasDisplayableDescription(),
            showOriginal = item.feature.isVisibleOriginalBadge(),
            thumbnails = item.feature.thumbnails.getOrEmpty(),
        )
    }
}
