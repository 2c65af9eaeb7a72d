/*
 * Draws the header row above tag search results: a formatted result count and, in the fuller
 * variant, a set of sort-order labels on the right. Both count variants let their row extend past
 * the parent's horizontal bounds, then open with a Spacer of the same width so the text lines up
 * with content inside the parent's padding. The selected order and the tap handler come from the
 * caller and pass straight through to SearchTagResultOrderSelector, which keeps no state.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.extensions.formatWithSeparators
import jp.quatenex.linemanga.android.ui_core.compose.colors.onSurfaceColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.surfaceColor

@Composable
fun SearchTagResultInfo(
    count: Int,
    selectedOrder: SearchTagResultOrder,
    onClickOrder: (SearchTagResultOrder) -> Unit,
    width: Dp,
    modifier: Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            // Widen the row by the given width on each side so it reaches into the parent's padding
            .layout { measurable, constraints ->
                val maxWidth = if (constraints.hasBoundedWidth) {
                    constraints.maxWidth + (width * 2).roundToPx()
                } else {
                    constraints.maxWidth
                }
                val placeable = measurable.measure(constraints.copy(maxWidth = maxWidth))
                // The row reports its measured width even though it is larger than the incoming
                // constraints, which is what lets it spill past the parent. The weighted Spacer
                // below makes the Row take the whole enlarged maximum.
                layout(placeable.width, placeable.height) {
                    placeable.place(0, 0)
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Shifts the content by the amount the row was widened, restoring the left inset.
        Spacer(modifier = Modifier.width(width))
        // The count and the localized suffix form one text, with the number in its own span.
        val text = buildAnnotatedString {
            withStyle(style = SpanStyle(fontWeight = FontWeight.Medium)) {
                append(count.formatWithSeparators())
            }
            append(stringResource(id = R.string.product_result_count))
        }
        LMText(
            text = text,
            modifier = Modifier,
            fontSize = 11.dp.dpToSp(),
            fontWeight = FontWeight.Medium,
            color = MangaText_07
        )
        // Takes all leftover width, pushing the order selector to the right edge of the widened
        // row.
        Spacer(modifier = Modifier.weight(1f))
        SearchTagResultOrderSelector(
            order = selectedOrder,
            onClickOrder = onClickOrder,
            width = width
        )
    }
}

/**
 * Count-only variant with no sort selector. The number and the suffix are two separate texts, only
 * the number uses Medium weight, and nothing fills the row's right side.
 */
@Composable
@JvmName("SearchTagResultInfo")
fun SearchTagResultInfo(
    count: Int,
    width: Dp,
    modifier: Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            // Widen the row by the given width on each side so it reaches into the parent's padding
            .layout { measurable, constraints ->
                val maxWidth = if (constraints.hasBoundedWidth) {
                    constraints.maxWidth + (width * 2).roundToPx()
                } else {
                    constraints.maxWidth
                }
                val placeable = measurable.measure(constraints.copy(maxWidth = maxWidth))
                layout(placeable.width, placeable.height) {
                    placeable.place(0, 0)
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(width))
        LMText(
            text = count.formatWithSeparators(),
            modifier = Modifier,
            fontSize = 11.dp.dpToSp(),
            fontWeight = FontWeight.Medium,
            color = MangaText_07
        )
        LMText(
            text = stringResource(id = R.string.product_result_count),
            modifier = Modifier,
            fontSize = 11.dp.dpToSp(),
            color = MangaText_07
        )
    }
}

/**
 * Renders one label per SearchTagResultOrder in declaration order. The label equal to order is
 * bold in onSurfaceColor and the rest are in surfaceColor. Tapping any label, including the
 * selected one, calls onClickOrder with that value.
 */
@Composable
@JvmName("SearchTagResultOrderSelector")
fun SearchTagResultOrderSelector(
    order: SearchTagResultOrder,
    onClickOrder: (SearchTagResultOrder) -> Unit,
    width: Dp
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        SearchTagResultOrder.values().forEachIndexed { i, item ->
            val selected = order == item
            val ofText = if (selected) onSurfaceColor
            else surfaceColor
            val weight = if (selected) FontWeight.Bold else FontWeight.Normal
            val onClick = { onClickOrder(item) }

            LMText(
                text = stringResource(id = item.labelResourceId),
                fontSize = dimensionResource(id = R.dimen.ranking_header_item_text_size).dpToSp(),
                fontWeight = weight,
                color = ofText,
                modifier = Modifier
                    .debouncingOnClick(onClick, true)
                    .padding(7.dp)
            )
            if (i == SearchTagResultOrder.values().lastIndex) {
                // Each label already has 7dp of padding, so this gap is 7dp shorter, leaving a
                // right inset equal to width that mirrors the left Spacer.
                Spacer(modifier = Modifier.width(width - 7.dp))
            }
        }
    }
}
