/*
 * Adds a campaign recommendation section to a lazy grid as a full-width title row followed by one
 * grid cell per product in the component's list. Tapping the title calls `onTitleMoreClick`
 * through a debounced click. Each cell maps the product's feature fields into a thumbnail set,
 * using an empty string for a missing title or subtitle and `getOrEmpty` for the thumbnails. A
 * cell tap reports the product and its position in the list, while a menu tap reports only the
 * product.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.layout.modifier.RecommendClickAction
import app.layout.modifier.RecommendItemActionHandler
import app.layout.modifier.TrackingLambda
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.extensions.getOrEmpty
import jp.quatenex.linemanga.android.feature_recommend.common.GridThumbnailSetU2I
import jp.quatenex.linemanga.android.feature_recommend.ext.getDisplayText
import jp.quatenex.linemanga.android.feature_recommend.ext.hasDisplayableDescription
import jp.quatenex.linemanga.android.feature_recommend.home.ListItemImpKey
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.SectionTitle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.data.mapper.benefitIconToDrawable

fun LazyGridScope.campaignRecommend(
    index: Int,
    componentItem: HomeRecommendComponentItem.CampaignRecommend,
    noMarginModifier: Modifier,
    onTitleMoreClick: RecommendClickAction,
    onItemClick: RecommendItemActionHandler,
    onClickItemMenu: TrackingLambda
) {
    // The title row is added with no key or content type, unlike the product cells below, and
    // spans the full row.
    item(
        span = {
            GridItemSpan(maxLineSpan)
        }
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            SectionTitle(
                title = componentItem.title,
                showChevron = true,
                modifier = noMarginModifier.debouncingOnClick({ onTitleMoreClick() }, true),
            )
        }
    }
    // Keys pair the component index with the list position, so a component at index 3 with three
    // products yields (3, 0), (3, 1) and (3, 2). These must stay unique across the whole grid.
    itemsIndexed(
        items = componentItem.list,
        key = { position, _ -> ListItemImpKey(index, position) },
        contentType = { _, _ -> componentItem.type.sectionType.name }
    ) { position, product ->
        GridThumbnailSetU2I(
            title = product.feature.title ?: String.EMPTY,
            subtitle = product.feature.getDisplayText(LocalContext.current) ?: String.EMPTY,
            freeMarkRes = product.feature.benefitIcon.benefitIconToDrawable(),
            isSubtitleHighlighted = product.feature.hasDisplayableDescription(),
            showOriginal = product.feature.isVisibleOriginalBadge(),
            thumbnails = product.feature.thumbnails.getOrEmpty(),
            onClickItem = {
                onItemClick(product, position)
            },
            onClickItemMenu = {
                onClickItemMenu(
                    product
                )
            }
        )
    }
}
