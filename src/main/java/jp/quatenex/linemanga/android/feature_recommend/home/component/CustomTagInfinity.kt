/*
 * Adds a custom-tag recommendation section to a lazy grid: a full-width clickable title row, then
 * one thumbnail cell for each product in the component's list. A title click calls
 * onTitleMoreClick. A product click calls onItemClick with the product and its index. Both clicks
 * go through debouncingOnClick.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import app.layout.modifier.RecommendClickAction
import app.layout.modifier.RecommendItemActionHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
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
 * As a LazyGridScope extension, this runs only inside a lazy grid's content block.
 * recommendPosition keeps this section's item keys apart from those of other sections.
 */
internal fun LazyGridScope.customTagInfinity(
    recommendPosition: Int,
    componentItem: HomeRecommendComponentItem.CustomTag,
    noMarginModifier: Modifier,
    onTitleMoreClick: RecommendClickAction,
    onItemClick: RecommendItemActionHandler,
) {
    // maxLineSpan makes the title fill a whole grid row, whatever the column count.
    item(span = { GridItemSpan(maxLineSpan) }) {
        Box {
            SectionTitle(
                componentItem.title,
                noMarginModifier.debouncingOnClick({ onTitleMoreClick() }, true),
                true,
            )
        }
    }

    // Keys join the section position and the product index, so section 3, item 0 gets "3-0". Lazy
    // grid keys must be unique, and equal lists in two sections would otherwise share keys. The
    // click lambda is remembered by handler, product and index, so it is rebuilt only when one of
    // them changes.
    itemsIndexed(
        componentItem.list,
        key = { productIndex, _ -> "$recommendPosition-$productIndex" },
        contentType = { _, _ -> componentItem.type.sectionType.name },
    ) { productIndex, product ->
        val onClick = remember(onItemClick, product, productIndex) {
            { onItemClick(product, productIndex) }
        }
        // The badge here is always UpdateBadgeForCompose.NONE. A null display text becomes
        // String.EMPTY.
        GridThumbnailSetWithThumbnails(
            modifier = Modifier.debouncingOnClick(onClick, true),
            title = product.feature.title.orEmpty(),
            badgeResId = UpdateBadgeForCompose.NONE.iconResId,
            subtitle = product.feature.getDisplayText(context = LocalContext.current) ?: String.EMPTY,
            freeMarkRes = product.feature.benefitIcon.benefitIconToDrawable(),
            isSubtitleHighlighted = product.feature.hasDisplayableDescription(),
            showOriginal = product.feature.isVisibleOriginalBadge(),
            thumbnails = product.feature.thumbnails.getOrEmpty(),
        )
    }
}
