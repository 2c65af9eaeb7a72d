/*
 * Adds a periodic-benefit recommendation section to a lazy grid as a series of full-width grid
 * items: a top spacer band, a clickable section title, one item per row of recommended works, and
 * a bottom spacer band. The list is split into rows of columnCount entries. Each row is laid out
 * as a weighted Row inside a single grid item, so every item here spans the whole line. Impression
 * and click callbacks both report positions in the flat list, computed as row index times
 * columnCount plus column.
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
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.extensions.getOrEmpty
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.feature_recommend.common.GridThumbnailSetU2I
import jp.quatenex.linemanga.android.feature_recommend.ext.getDisplayText
import jp.quatenex.linemanga.android.feature_recommend.ext.hasDisplayableDescription
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.HomeRecommendSpaceMedium
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.HomeRecommendSpaceSmall
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_47
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_08
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.observeGridItemCompletelyVisible
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.SectionTitle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.data.mapper.benefitIconToDrawable
import app.layout.modifier.RecommendClickAction
import app.layout.modifier.RecommendItemActionHandler
import app.layout.modifier.RecommendItemClickLambda
import app.layout.modifier.RecommendTitleClickHandler

/**
 * columnCount must be positive, because chunked rejects a size of zero or less. It sets both the
 * row width and the flat-index arithmetic below.
 */
fun LazyGridScope.periodicBenefitRecommend(
    componentItem: HomeRecommendComponentItem.PeriodicBenefitRecommend,
    lazyGridState: LazyGridState,
    noMarginModifier: Modifier,
    columnCount: Int,
    horizontalPadding: Dp,
    observeEnabled: Boolean,
    itemSpacing: Dp,
    visibleIndex: Int,
    onTitleMoreClick: RecommendClickAction,
    onItemClick: RecommendItemActionHandler,
    onClickItemMenu: RecommendTitleClickHandler,
    sendImpEvent: RecommendItemClickLambda
) {
    val items = componentItem.list
    val chunk = columnCount
    // Medium and small spacers in MangaBg_01_2 come before a small spacer in MangaBg_47, so the
    // section's own background starts just above the title.
    item(span = { GridItemSpan(maxLineSpan) }) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HomeRecommendSpaceMedium(noMarginModifier.background(MangaBg_01_2))
            HomeRecommendSpaceSmall(
                modifier = noMarginModifier.background(MangaBg_01_2),
            )
            HomeRecommendSpaceSmall(
                modifier = noMarginModifier.background(MangaBg_47),
            )
        }
    }
    item(span = { GridItemSpan(maxLineSpan) }) {
        Box(contentAlignment = Alignment.TopStart) {
            SectionTitle(
                title = componentItem.title,
                modifier = noMarginModifier
                    .debouncingOnClick({ onTitleMoreClick.invoke() }, true)
                    .background(MangaBg_47),
                true,
            )
            // Only in inspection mode (previews), the section type name is drawn over the title at
            // the top-left of the Box.
            if (LocalInspectionMode.current) {
                LMText(text = componentItem.type.sectionType.name, color = MangaText_08)
            }
        }
    }

    // The per-row contentType is built from this prefix, for example "X_2" for row 2. The
    // impression observer below is given the same string, so it watches exactly that row.
    val typePrefix = componentItem.type.sectionType.name
    // For example, 7 items with columnCount 3 give rows of sizes 3, 3 and 1. With an empty list,
    // no row items are emitted, but the title and spacers still are.
    val rows = items.chunked(chunk)
    items(
        count = rows.size,
        span = { GridItemSpan(maxLineSpan) },
        contentType = { "${typePrefix}_$it" }
    ) { sectionIndex ->
        val row = rows[sectionIndex]
        // This is zero for full rows and positive only for a shorter last row. In the 7-item
        // example, the last row gets 2 empty cells.
        val emptyCount = columnCount - row.size
        // When observeEnabled is true and the row has stayed completely visible for 1000 ms, an
        // impression is sent for the inclusive flat range of this row. With chunk 3, row 1 reports
        // (3, 5) and a final single-item row 2 reports (6, 6).
        lazyGridState.observeGridItemCompletelyVisible(
            contentType = "${typePrefix}_$sectionIndex",
            delayMillis = 1000L,
            selected = observeEnabled
        ) { _, _ ->
            sendImpEvent.invoke(sectionIndex * chunk, (row.size + sectionIndex * chunk) - 1)
        }
        // Every child gets weight(1f), so each cell takes an equal share of the width left after
        // padding and spacing.
        Row(
            modifier = noMarginModifier
                .background(MangaBg_47)
                .padding(start = horizontalPadding, end = horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(itemSpacing),
            verticalAlignment = Alignment.Top,
        ) {
            // The item click passes the item's position in the whole list, matching the
            // impression indices.
            row.forEachIndexed { columnIndex, recommendItem ->
                GridThumbnailSetU2I(
                    modifier = Modifier.weight(1f),
                    title = recommendItem.feature.title ?: String.EMPTY,
                    subtitle = recommendItem.feature.getDisplayText(LocalContext.current) ?: String.EMPTY,
                    freeMarkRes = recommendItem.feature.benefitIcon.benefitIconToDrawable(),
                    isSubtitleHighlighted = recommendItem.feature.hasDisplayableDescription(),
                    showScore = false,
                    showOriginal = recommendItem.feature.isVisibleOriginalBadge(),
                    thumbnails = recommendItem.feature.thumbnails.getOrEmpty(),
                    onClickItem = { onItemClick.invoke(recommendItem, sectionIndex * chunk + columnIndex) },
                    onClickItemMenu = { onClickItemMenu.invoke(recommendItem) }
                )
            }
            // Fill the remaining columns of a partial row with empty cells.
            repeat(emptyCount) {
                // Empty cells take the same weight as real ones. This keeps items in a partial row
                // the same width and position as in full rows.
                Box(modifier = Modifier
                    .weight(1f)
                    .background(MangaBg_47)) {}
            }
        }
    }

    // The bottom spacers mirror the top band in reverse, ending the section in MangaBg_01_2.
    item(span = { GridItemSpan(maxLineSpan) }) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HomeRecommendSpaceSmall(
                modifier = noMarginModifier.background(MangaBg_47),
            )
            HomeRecommendSpaceMedium(
                modifier = noMarginModifier.background(MangaBg_01_2),
            )
        }
    }
}
