/*
 * Adds a campaign ranking section to a lazy grid: first a header item holding the section title,
 * then one cell per product in componentItem.list. Clicking the title calls onTitleMoreClick;
 * clicking a cell passes that cell's product and index to onItemClick. Both clicks go through
 * debouncingOnClick, and each cell is filled from the product's feature data.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import app.ui.callbacks.ActionDispatcher3
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.layout.modifier.RecommendClickAction
import app.layout.modifier.RecommendItemActionHandler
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
import analytics.logging.ItemKeyComposeDispatcher
import analytics.logging.LazyGridSpanFunction
import androidx.compose.foundation.lazy.grid.GridItemSpan

fun LazyGridScope.campaignWeeklyRanking(
    listIndex: Int,
    componentItem: HomeRecommendComponentItem.CampaignRecommend,
    noMarginModifier: Modifier,
    onTitleMoreClick: RecommendClickAction,
    onItemClick: RecommendItemActionHandler,
) {
    // The header span comes from LazyGridSpanFunction(1) cast to GridItemSpan, so the cast throws
    // if that call yields any other type.
    item(span = { LazyGridSpanFunction(1).invoke(this) as GridItemSpan }) {
        Box {
            // The title lambda is remembered with onTitleMoreClick as its key, so it is rebuilt
            // only when that handler changes.
            SectionTitle(
                componentItem.title,
                noMarginModifier.debouncingOnClick(
                    remember(onTitleMoreClick) { { ActionDispatcher3(onTitleMoreClick, 6).invoke(); Unit } },
                    true,
                ),
                true,
            )
        }
    }
    // Because listIndex is part of every key, the same product in two sections gets different
    // keys. The !! throws if the dispatcher returns null. Every cell shares one content type, the
    // section type's name.
    itemsIndexed(
        items = componentItem.list,
        // Keys depend on the position of this component in the home list
        key = { index, product -> ItemKeyComposeDispatcher(listIndex, 5).invoke(index, product)!! },
        contentType = { _, _ -> componentItem.type.sectionType.name },
    ) { index, product ->
        val onClick = remember(onItemClick, product, index) { { onItemClick(product, index) } }
        // A null title falls back to "" and a null subtitle to String.EMPTY. The badge is always
        // NONE here.
        GridThumbnailSetWithThumbnails(
            modifier = Modifier.debouncingOnClick(onClick, true),
            title = product.feature.title ?: "",
            badgeResId = UpdateBadgeForCompose.NONE.iconResId,
            subtitle = product.feature.getDisplayText(LocalContext.current) ?: String.EMPTY,
            freeMarkRes = product.feature.benefitIcon.benefitIconToDrawable(),
            isSubtitleHighlighted = product.feature.hasDisplayableDescription(),
            showOriginal = product.feature.isVisibleOriginalBadge(),
            thumbnails = product.feature.thumbnails.getOrEmpty(),
        )
    }
}
