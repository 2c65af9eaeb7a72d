/*
 * Draws the header row above the custom tag grid: the formatted result count and its label on the
 * left, and the order options on the right. CustomTagListInfo stretches past the parent's
 * horizontal padding and adds the spacing back with spacers at each end, the trailing one inside
 * CustomTagListOrderSelector. The selector shows every CustomTagListOrder value, highlights the
 * one passed in, and reports taps through onClickOrder. The selection is not kept here, so the
 * caller must pass the new order back in for the highlight to move.
 */
package jp.quatenex.linemanga.android.feature_book_list.customtag.component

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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.feature_book_list.R
import jp.quatenex.linemanga.android.feature_book_list.customtag.CustomTagListOrder
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.extensions.formatWithSeparators

@Composable
fun CustomTagListInfo(
    resultCount: Int,
    selectedOrder: CustomTagListOrder,
    onClickOrder: (CustomTagListOrder) -> Unit,
    spacing: Dp,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            // Widens the row by the spacing on both sides and shifts it left so it spans the parent's padding
            .layout { measurable, constraints ->
                val placeable = measurable.measure(
                    constraints.copy(
                        maxWidth = constraints.maxWidth + (spacing * 2).toPx().toInt()
                    )
                )
                // The layout reports the original max width, so the parent sees a row of its usual
                // size, while the wider content is shifted left by spacing. For example, at
                // density 1 with spacing 16.dp and maxWidth 360px, the content is measured at
                // 392px and placed at x = -16. placeRelative mirrors this offset in right-to-left
                // layouts.
                layout(constraints.maxWidth, placeable.height) {
                    placeable.placeRelative(-(spacing.toPx()).toInt(), 0)
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The content now starts at the parent's edge, so this spacer restores the spacing before
        // the count text.
        Spacer(modifier = Modifier.width(spacing))
        LMText(
            text =  resultCount.formatWithSeparators(),
            modifier = Modifier,
            color = MangaText_07,
            fontSize = dimensionResource(id = R.dimen.custom_tag_list_sort_text_size).dpToSp(),
            fontWeight = FontWeight.Medium
        )
        LMText(
            text = stringResource(id = R.string.product_result_count),
            modifier = Modifier,
            color = MangaText_07,
            fontSize = dimensionResource(id = R.dimen.custom_tag_list_sort_text_size).dpToSp()
        )
        // The weighted spacer takes all the leftover width, which pushes the order selector to the
        // far end of the row.
        Spacer(modifier = Modifier.weight(1f))
        CustomTagListOrderSelector(selectedOrder, onClickOrder,spacing)
    }
}

@Composable
@JvmName("CustomTagListOrderSelector")
internal fun CustomTagListOrderSelector(selectedOrder: CustomTagListOrder,
                           onClickOrder: (CustomTagListOrder) -> Unit,
                           spacing: Dp) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The options appear in the declaration order of CustomTagListOrder.
        val orders = CustomTagListOrder.values()
        orders.forEachIndexed{ i, order ->
            LMText(
                text = stringResource(id = order.labelResourceId),
                modifier = Modifier
                    .debouncingOnClick(
                        {
                            // A tap reports its order even when that order is already selected.
                            // The highlight changes only when the caller passes a different
                            // selectedOrder.
                            onClickOrder(order)
                        },
                        true
                    )
                    .padding(7.dp),
                color = if (selectedOrder == order) {
                    // The selected option uses the primary text color and bold weight. The others use
                    // a lighter text color and normal weight.
                    MangaText_01
                } else {
                    MangaText_04
                },
                fontSize = dimensionResource(id = R.dimen.custom_tag_list_sort_text_size).dpToSp(),
                fontWeight = if (selectedOrder == order) FontWeight.Bold else FontWeight.Normal
            )

            // A spacer goes only after the last option. Its width is spacing minus the 7.dp text
            // padding, so the last label's visible text ends exactly spacing from the row's end.
            // For example, spacing 16.dp gives a 9.dp spacer plus the 7.dp padding.
            if (i == orders.lastIndex) {
                Spacer(modifier = Modifier.width(spacing - 7.dp))
            }
        }
    }
}
