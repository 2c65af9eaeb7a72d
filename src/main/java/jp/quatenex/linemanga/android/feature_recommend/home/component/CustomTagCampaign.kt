/*
 * Adds a custom-tag campaign section to a lazy grid. It emits one header row holding the section
 * title, which runs the "more" callback when tapped. After the header it emits one thumbnail cell
 * per tag product, and tapping a cell reports that product and its position to the caller.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.remember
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

internal fun LazyGridScope.customTagCampaign(
    sectionIndex: Int,
    componentItem: HomeRecommendComponentItem.CustomTag,
    noMarginModifier: Modifier,
    onTitleMoreClick: () -> Unit,
    onItemClick: (TagProduct, Int) -> Unit,
) {
    // The header spans three grid columns. It is added before the products, so it always renders
    // above them.
    item(span = { GridItemSpan(3) }) {
        Box(contentAlignment = Alignment.TopStart) {
            // Remembering the wrapper against the callback keeps the same lambda across
            // recompositions until the callback itself changes.
            val moreClick = remember(onTitleMoreClick) { { onTitleMoreClick() } }
            SectionTitle(
                componentItem.title,
                modifier = noMarginModifier.debouncingOnClick(moreClick, true),
                true
            )
        }
    }
    val products = componentItem.list
    // Keys combine section and position, so item 0 of section 2 gets "2-0". Each section index
    // must be distinct, because lazy-grid keys must be unique. All products share one content
    // type, the section type's name.
    itemsIndexed(
        items = products,
        key = { index, _ -> "$sectionIndex-$index" },
        contentType = { _, _ -> componentItem.type.sectionType.name },
    ) { index, product ->
        val itemClick = remember(onItemClick, product, index) { { onItemClick(product, index) } }
        // The update badge is always NONE here. The subtitle falls back to an empty string when no
        // display text exists.
        GridThumbnailSetWithThumbnails(
            modifier = Modifier.debouncingOnClick(itemClick, true),
            title = product.feature.title.orEmpty(),
            badgeResId = UpdateBadgeForCompose.NONE.iconResId,
            subtitle = product.feature.getDisplayText(LocalContext.current) ?: String.EMPTY,
            freeMarkRes = product.feature.benefitIcon.benefitIconToDrawable(),
            isSubtitleHighlighted = product.feature.hasDisplayableDescription(),
            showOriginal = product.feature.isVisibleOriginalBadge(),
            thumbnails = product.feature.thumbnails.getOrEmpty(),
        )
    }
}
