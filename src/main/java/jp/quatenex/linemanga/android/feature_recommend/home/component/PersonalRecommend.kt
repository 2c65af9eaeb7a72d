/*
 * Adds a personal-recommendation section to a lazy grid as one full-width title row followed by
 * one cell for each entry of componentItem.list. A click on the title goes through a debounced
 * modifier to onTitleMoreClick. Each cell passes its item and grid position to onItemClick, or
 * only the item to onClickItemMenu. Missing title, genre or badge text is replaced with
 * String.EMPTY.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import app.layout.modifier.RecommendClickAction
import app.layout.modifier.RecommendItemActionHandler
import app.layout.modifier.RecommendTitleClickHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.extensions.getOrEmpty
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.common.GridThumbnailSetU2I
import jp.quatenex.linemanga.android.feature_recommend.ext.getDisplayText
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.SectionTitle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.data.mapper.benefitIconToDrawable

/**
 * Runs inside a LazyGridScope builder and only adds items, so where the section lands depends on
 * the order of the calls around it; kind is used only to build item keys.
 */
fun LazyGridScope.personalRecommend(
    kind: Int,
    componentItem: HomeRecommendComponentItem.PersonalRecommend,
    noMarginModifier: Modifier,
    onTitleMoreClick: RecommendClickAction,
    onItemClick: RecommendItemActionHandler,
    onClickItemMenu: RecommendTitleClickHandler
) {
    // Section title spans the full grid width
    item(
        span = { GridItemSpan(maxLineSpan) }
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            SectionTitle(
                title = componentItem.title,
                modifier = noMarginModifier.debouncingOnClick({
                    onTitleMoreClick.invoke()
                    // The explicit Unit makes the lambda return Unit whatever invoke returns.
                    Unit
                }, true),
                showChevron = true
            )
        }
    }
    // Keys join kind and index, so kind 3 gives "3-0", "3-1" and so on; kind must differ between
    // sections in one grid because lazy grid keys must be unique. Every cell has the same content
    // type, the section type's name.
    itemsIndexed(
        items = componentItem.list,
        key = { index, _ -> "$kind-$index" },
        contentType = { _, _ -> componentItem.type.sectionType.name },
    ) { position, item ->
        GridThumbnailSetU2I(
            title = item.feature.title ?: String.EMPTY,
            subtitle = item.feature.genreText ?: String.EMPTY,
            badgeText = item.feature.getDisplayText(LocalContext.current) ?: String.EMPTY,
            freeMarkRes = item.feature.benefitIcon.benefitIconToDrawable(),
            isSubtitleHighlighted = false,
            showOriginal = item.feature.isVisibleOriginalBadge(),
            thumbnails = item.feature.thumbnails.getOrEmpty(),
            onClickItem = {
                onItemClick(item, position)
            },
            onClickItemMenu = {
                onClickItemMenu(item)
            }
        )
    }
}
