/*
 * Adds a trending-now section to a LazyGrid: one full-width header holding the section title and
 * gender control, then one grid cell per product in componentItem.list. Header taps go to
 * onTitleMoreClick and gender taps to onGenderClick. Product taps pass the product and its
 * position to onItemClick. Each cell is a thumbnail set filled from product.feature, with empty
 * strings in place of a null title or display text.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.layout.modifier.DebouncedAction
import analytics.logging.ItemKeyComposeDispatcher
import app.layout.modifier.RecommendClickAction
import app.layout.modifier.RecommendItemActionHandler
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.extensions.getOrEmpty
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.ext.getDisplayText
import jp.quatenex.linemanga.android.feature_recommend.ext.hasDisplayableDescription
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.SectionTitleWithGender
import jp.quatenex.linemanga.android.feature_recommend.home.data.getComposeUpdateBadgeIconResId
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridThumbnailSetWithThumbnails
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.data.mapper.benefitIconToDrawable

/**
 * index identifies this section among the home components and feeds every product key.
 * noMarginModifier is the header's base modifier, to which a debounced click is added.
 */
internal fun LazyGridScope.trendingNow(
    index: Int,
    componentItem: HomeRecommendComponentItem.TrendingNow,
    noMarginModifier: Modifier,
    onTitleMoreClick: RecommendClickAction,
    onGenderClick: DebouncedAction,
    onItemClick: RecommendItemActionHandler,
) {
    // maxLineSpan makes the header fill a whole grid line, whatever column count the grid uses.
    // The header item gets no key.
    item(span = { GridItemSpan(maxLineSpan) }) {
        Box(contentAlignment = Alignment.TopStart) {
            SectionTitleWithGender(
                componentItem.title,
                componentItem.gender,
                noMarginModifier.debouncingOnClick(
                    { onTitleMoreClick.invoke(); Unit },
                    true
                ),
                { onGenderClick.invoke(); Unit },
                true,
                null
            )
        }
    }

    // Each key comes from ItemKeyComposeDispatcher built with index and applied to the position
    // and product. The !! throws if that yields null. Display text is resolved with LocalContext
    // inside the cell, and a null result becomes String.EMPTY.
    itemsIndexed(
        items = componentItem.list,
        key = { position, product -> ItemKeyComposeDispatcher(index, 18).invoke(position, product)!! },
        contentType = { _, _ ->
            componentItem.type.sectionType.name
        }
    ) { position, product ->
        GridThumbnailSetWithThumbnails(
            Modifier.debouncingOnClick({ onItemClick.invoke(product, position) }, true),
            product.feature.title.orEmpty(),
            product.feature.getComposeUpdateBadgeIconResId(),
            product.feature.getDisplayText(LocalContext.current) ?: String.EMPTY,
            product.feature.benefitIcon.benefitIconToDrawable(),
            product.feature.hasDisplayableDescription(),
            product.feature.isVisibleOriginalBadge(),
            product.feature.thumbnails.getOrEmpty(),
        )
    }
}
