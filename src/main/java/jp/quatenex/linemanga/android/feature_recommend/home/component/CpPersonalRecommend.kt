/*
 * Adds a personal-recommendation section to a lazy grid. It emits one full-width title row, whose
 * click calls onTitleMoreClick, and then one thumbnail cell per product in componentItem.list. The
 * item click handler gets both the product and its position. Each callback is wrapped in remember,
 * so the same lambda is reused across recompositions until its inputs change.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import jp.quatenex.linemanga.android.data.api.recommend.PersonalRecommendProduct
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.extensions.getOrEmpty
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.common.GridThumbnailSetU2I
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.SectionTitle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.data.mapper.benefitIconToDrawable

/**
 * Emits one plus list-size grid items. Cell keys are built from uniqueComponentKey, so two
 * sections in the same grid need different values for it.
 */
fun LazyGridScope.cpPersonalRecommend(
    uniqueComponentKey: Int,
    componentItem: HomeRecommendComponentItem.PersonalRecommend,
    noMarginModifier: Modifier,
    onTitleMoreClick: () -> Unit,
    onItemClick: (PersonalRecommendProduct, Int) -> Unit,
    onClickItemMenu: (PersonalRecommendProduct) -> Unit
) {
    // Section title spanning the whole row
    item(span = { GridItemSpan(maxLineSpan) }) {
        Box {
            // The whole title row is the click target. The remembered lambda only changes when
            // onTitleMoreClick changes.
            SectionTitle(
                componentItem.title,
                noMarginModifier.debouncingOnClick(remember(onTitleMoreClick) { { onTitleMoreClick() } }, true),
                showChevron = true,
            )
        }
    }
    val data = componentItem.list
    // Keys are positional: with key 7, the cells become "7-0", "7-1" and so on, so a key follows
    // the slot, not the product. The free mark is dropped whenever a reward incentive is present,
    // and the subtitle is highlighted only when campaignDescription is non-empty.
    itemsIndexed(
        items = data,
        key = { index, _ -> "$uniqueComponentKey-$index" },
        contentType = { _, _ -> componentItem.type.sectionType.name },
    ) { itemIndex, item ->
        GridThumbnailSetU2I(
            title = item.feature.title.orEmpty(),
            subtitle = item.feature.genreText ?: String.EMPTY,
            freeMarkRes = item.feature.benefitIcon.benefitIconToDrawable()
                .takeIf { item.mangaRewardIncentive == null },
            isSubtitleHighlighted = !item.campaignDescription.isNullOrEmpty(),
            showScore = true,
            showOriginal = item.feature.isVisibleOriginalBadge(),
            thumbnails = item.feature.thumbnails.getOrEmpty(),
            incentive = item.mangaRewardIncentive,
            onClickItem = remember(onItemClick, item, itemIndex) { { onItemClick.invoke(item, itemIndex) } },
            onClickItemMenu = remember(onClickItemMenu, item) { { onClickItemMenu.invoke(item)  } }
        )
    }
}
