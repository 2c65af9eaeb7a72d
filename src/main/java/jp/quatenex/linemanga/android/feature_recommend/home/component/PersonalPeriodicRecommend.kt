/*
 * Adds a personal periodic recommendation section to a lazy grid: one full-width clickable section
 * title, then one grid cell per product in the component's list. Title taps go to
 * onTitleMoreClick. A cell tap passes the product and its index to onItemClick, and a menu tap
 * passes the product to onClickItemMenu. Missing text and thumbnails in a product's feature fall
 * back to empty values.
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
import app.layout.modifier.RecommendTitleClickHandler
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.extensions.getOrEmpty
import jp.quatenex.linemanga.android.feature_recommend.common.GridThumbnailSetU2I
import jp.quatenex.linemanga.android.feature_recommend.ext.getDisplayText
import jp.quatenex.linemanga.android.feature_recommend.ext.hasDisplayableDescription
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.SectionTitle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.data.mapper.benefitIconToDrawable

/**
 * This extension only emits grid items, so it must be called from inside a lazy grid's content
 * builder.
 */
fun LazyGridScope.personalPeriodicRecommend(
    position: Int,
    componentItem: HomeRecommendComponentItem.PersonalPeriodicRecommend,
    noMarginModifier: Modifier,
    onTitleMoreClick: RecommendClickAction,
    onItemClick: RecommendItemActionHandler,
    onClickItemMenu: RecommendTitleClickHandler,
) {
    // Section title spans the full grid width
    item(span = { GridItemSpan(maxLineSpan) }) {
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            // Taps pass through debouncingOnClick before reaching onTitleMoreClick.
            SectionTitle(
                modifier = noMarginModifier.debouncingOnClick(onClick = { onTitleMoreClick.invoke(); Unit }, true),
                title = componentItem.title,
                showChevron = true,
            )
        }
    }
    // Keys join the section position and the item index, so position 3, index 0 gives "3-0". Keys
    // stay unique across sections only while each section has its own position. They follow list
    // order rather than product identity. Every cell shares the section type's name as its
    // contentType.
    itemsIndexed(
        componentItem.list,
        key = { index, _ -> "$position-$index" },
        contentType = { _, _ -> componentItem.type.sectionType.name },
    ) { i, product ->
        GridThumbnailSetU2I(
            thumbnails = product.feature.thumbnails.getOrEmpty(),
            title = product.feature.title.orEmpty(),
            subtitle = product.feature.getDisplayText(LocalContext.current) ?: String.EMPTY,
            freeMarkRes = product.feature.benefitIcon.benefitIconToDrawable(),
            isSubtitleHighlighted = product.feature.hasDisplayableDescription(),
            showScore = false,
            showOriginal = product.feature.isVisibleOriginalBadge(),
            onClickItem = { onItemClick(product, i) },
            onClickItemMenu = { onClickItemMenu(product) },
        )
    }
}
