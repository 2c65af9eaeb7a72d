/*
 * Adds one home recommendation section to a lazy grid: a block of spacers above it, a tappable
 * title, one full-width row for each group of columnCount products, and a closing block of
 * spacers. Every item spans the whole grid line, so each product row lays out its own cells with a
 * Row and weighted children. Each product's flat position is computed from the row index and
 * columnCount, and that position is used both for click callbacks and for the impression range
 * passed to sendImpEvent. Each row's content type string links it to its visibility observer on
 * lazyGridState.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.Dp
import app.layout.modifier.RecommendClickAction
import app.layout.modifier.RecommendItemActionHandler
import app.layout.modifier.RecommendItemClickLambda
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.extensions.getOrEmpty
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.ext.getDisplayText
import jp.quatenex.linemanga.android.feature_recommend.ext.hasDisplayableDescription
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.SectionTitleLineOriginal
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.HomeRecommendSpaceMedium
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.HomeRecommendSpaceSmall
import jp.quatenex.linemanga.android.feature_recommend.home.data.getComposeUpdateBadgeIconResId
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaBg_34
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_08
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.observeGridItemCompletelyVisible
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridThumbnailSetWithThumbnails
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.data.mapper.benefitIconToDrawable

/**
 * columnCount must be positive, because chunked throws for a size of zero or less, and the filler
 * count and the flat positions are both derived from it.
 */
internal fun LazyGridScope.lineOriginal(
    componentItem: HomeRecommendComponentItem.LineOriginal,
    lazyGridState: LazyGridState,
    noMarginModifier: Modifier,
    columnCount: Int,
    horizontalPadding: Dp,
    sectionIsVisible: Boolean,
    spacing: Dp,
    sectionIndex: Int,
    onTitleMoreClick: RecommendClickAction,
    onItemClick: RecommendItemActionHandler,
    sendImpEvent: RecommendItemClickLambda,
) {
    // Spacers above the section: the first two use mangaBg_01_2 and the last uses mangaBg_34, so
    // the section's own background begins just above the title.
    item(span = { GridItemSpan(maxLineSpan) }) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HomeRecommendSpaceMedium(noMarginModifier.background(mangaBg_01_2))
            HomeRecommendSpaceSmall(noMarginModifier.background(mangaBg_01_2))
            HomeRecommendSpaceSmall(noMarginModifier.background(mangaBg_34))
        }
    }
    // A tap anywhere on the title calls onTitleMoreClick through the debounced click handler.
    item(span = { GridItemSpan(maxLineSpan) }) {
        Box(contentAlignment = Alignment.TopStart) {
            SectionTitleLineOriginal(
                title = componentItem.title,
                modifier = noMarginModifier.debouncingOnClick { onTitleMoreClick() }.background(mangaBg_34),
            )

            // The section type name is drawn over the title only in inspection mode, so it never
            // appears at runtime.
            if (LocalInspectionMode.current) {
                LMText(
                    text = componentItem.type.sectionType.name,
                    color = mangaText_08,
                )
            }
        }
    }
    // The section type name prefixes each row's content type, so rows from different sections get
    // different content types.
    val id = componentItem.type.sectionType.name
    // One grid row per chunk of columnCount products
    val list = componentItem.list.chunked(columnCount)
    // With key = null the grid falls back to its default keys, which are based on position.
    items(
        count = list.size,
        span = { GridItemSpan(maxLineSpan) },
        key = null,
        contentType = { index -> "${id}_${index}" }
    ) { index ->
        val rowProducts = list[index]
        val rowSize = rowProducts.size
        // fillerCount is zero for full rows and can be positive only for the last chunk. For
        // example, 7 products with columnCount 3 give chunks of 3, 3 and 1, so row 2 gets 2
        // fillers.
        val fillerCount = columnCount - rowSize
        // This string is built the same way as the contentType lambda above, so the observer can
        // find this row; keep the two in step.
        val rowContentType = "${id}_${index}"
        lazyGridState.observeGridItemCompletelyVisible(
            contentType = rowContentType,
            delayMillis = 1000L,
            selected = sectionIsVisible,
        ) { _, _ ->
            val start = index * columnCount
            // Reports the inclusive range of flat positions in this row. For row 2 in the example
            // above, start is 6 and the range is 6 to 6.
            sendImpEvent(start, start + rowProducts.size - 1)
        }
        Row(
            modifier = noMarginModifier
                .background(mangaBg_34)
                .padding(start = horizontalPadding, end = horizontalPadding)
            ,
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.Top,
        ) {
            // onItemClick receives the product's position in the list.
            rowProducts.forEachIndexed { column, product ->
                GridThumbnailSetWithThumbnails(
                    modifier = Modifier
                        .weight(1f)
                        .debouncingOnClick { onItemClick(product, index * columnCount + column) }
                    ,
                    title = product.feature.title ?: "",
                    badgeResId = product.feature.getComposeUpdateBadgeIconResId(),
                    subtitle = product.feature.getDisplayText(LocalContext.current) ?: String.EMPTY,
                    freeMarkRes = product.feature.benefitIcon.benefitIconToDrawable(),
                    isSubtitleHighlighted = product.feature.hasDisplayableDescription(),
                    showOriginal = product.feature.isVisibleOriginalBadge(),
                    thumbnails = product.feature.thumbnails.getOrEmpty(),
                )
            }
            // Each filler takes weight 1f like a product cell. A short last row therefore keeps
            // the same cell width as full rows instead of stretching its products.
            repeat(fillerCount) {
                LMText(
                    text = "",
                    modifier = Modifier
                        .weight(1f)
                        .background(mangaBg_34)
                    ,
                )
            }
        }
    }
    // Closing spacers repeat the top block in reverse order, moving from mangaBg_34 back to
    // mangaBg_01_2.
    item(span = { GridItemSpan(maxLineSpan) }) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HomeRecommendSpaceSmall(noMarginModifier.background(mangaBg_34))
            HomeRecommendSpaceMedium(noMarginModifier.background(mangaBg_01_2))
        }
    }
}
