/*
 * Adds a gift-ticket section to a lazy grid: one header item holding a tappable section title,
 * followed by one grid cell per entry in componentItem.list. A tap on the header reaches
 * onTitleMoreClick through ActionDispatcher3. A tap on a cell passes that entry and its index to
 * onItemClick. All cells share one content type taken from the component's section type, and each
 * cell's key comes from ItemKeyComposeDispatcher built with the component position.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import analytics.logging.ItemKeyComposeDispatcher
import analytics.logging.LazyGridSpanFunction
import androidx.compose.foundation.lazy.grid.GridItemSpan
import app.ui.callbacks.ActionDispatcher3
import app.layout.modifier.RecommendClickAction
import app.layout.modifier.RecommendItemActionHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.extensions.getOrEmpty
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.ext.getDisplayText
import jp.quatenex.linemanga.android.feature_recommend.ext.hasDisplayableDescription
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.GridThumbnailGiftTicketSet
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.SectionTitleWithIcon
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.data.mapper.benefitIconToDrawable

/**
 * ギフト券(Grid)
 */
internal fun LazyGridScope.giftTicket(
    componentPosition: Int,

    componentItem: HomeRecommendComponentItem.GiftTicket,
    noMarginModifier: Modifier,

    onTitleMoreClick: RecommendClickAction,
    onItemClick: RecommendItemActionHandler,
) {
    // The header passes no key, so the grid falls back to its default index-based key for it; its
    // span is whatever LazyGridSpanFunction(6) returns, cast to GridItemSpan, and a different
    // return type would fail that cast.
    item(
        span = { LazyGridSpanFunction(6).invoke(this) as GridItemSpan },
    ) {
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            // remember keyed on onTitleMoreClick reuses the same click lambda across
            // recompositions and builds a new one only when a different handler instance arrives.
            SectionTitleWithIcon(
                modifier = noMarginModifier.debouncingOnClick(
                    onClick = remember(onTitleMoreClick) { { ActionDispatcher3(onTitleMoreClick, 11).invoke(); Unit } },
                    enabled = true,
                ),
                title = componentItem.title,
                showChevron = true,
            )
        }
    }

    // Keys are forced non-null with !!, so a null from ItemKeyComposeDispatcher throws while the
    // grid is laid out. absIndex is the position inside componentItem.list, not inside the whole
    // grid. A null title becomes an empty string through orEmpty, and a null display text becomes
    // String.EMPTY.
    itemsIndexed(
        items = componentItem.list,
        key = { index, item -> ItemKeyComposeDispatcher(componentPosition, 10).invoke(index, item)!! },
        contentType = { _, _ -> componentItem.type.sectionType.name },
        itemContent = { absIndex, item ->
            GridThumbnailGiftTicketSet(
                modifier = Modifier.debouncingOnClick(
                    onClick = { onItemClick(item, absIndex) },
                    enabled = true,
                ),
                title = item.feature.title.orEmpty(),
                count = item.feature.currentCount,
                showIcon = item.feature.isVisibleGiftTicketCount(),
                description = item.feature.getDisplayText(LocalContext.current) ?: String.EMPTY,
                placeholderRes = item.feature.benefitIcon.benefitIconToDrawable(),
                highlighted = item.feature.hasDisplayableDescription(),
                showOriginal = item.feature.isVisibleOriginalBadge(),
                thumbnails = item.feature.thumbnails.getOrEmpty(),
            )
        },
    )
}
