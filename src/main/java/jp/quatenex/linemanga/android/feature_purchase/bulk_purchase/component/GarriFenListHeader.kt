/*
 * Draws the header bar above a bulk-purchase list: a bold prefix label with the list count beside
 * it on the left, a sort control with label and icon on the right, and a thin divider below. The
 * text, count and click handler all come from the passed GarriFenListHeaderState, and the
 * composable keeps no state of its own. Recomposing with a different state object is what changes
 * the count, the sort label or the handler.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * The modifier reaches only the outer Column; the bar's height and side margin come from dimension
 * resources inside, so a caller cannot change them through the modifier.
 */
@Composable
fun GarriFenListHeader(modifier: Modifier = Modifier, state: GarriFenListHeaderState) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        ConstraintLayout(
            modifier = Modifier
                .height(height = dimensionResource(id = R.dimen.bulk_purchase_header_sort_bar_height))
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = R.dimen.common_side_margin))
        ) {
            // Each of the three references is bound by exactly one constrainAs below; an unused or
            // doubly bound reference would break the layout.
            val (prefixText, countText, sortButton) = createRefs()
            LMText(
                modifier = Modifier.constrainAs(prefixText) {
                    start.linkTo(parent.start)
                    // Linking both top and bottom to the parent centres the prefix vertically
                    // within the fixed bar height.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                text = stringResource(id = R.string.bulk_purchase_total_count_prefix),
                color = mangaText_07,
                fontSize = dpToSp(dimensionResource(id = R.dimen.bulk_purchase_header_sort_bar_total_count_prefix_text_size)),
                letterSpacing = 0.sp,
                lineHeight = dpToSp(dimensionResource(id = R.dimen.bulk_purchase_header_sort_bar_total_count_prefix_text_line_height)),
                fontWeight = FontWeight.Bold
            )
            LMText(
                modifier = Modifier.constrainAs(countText) {
                    // The count is aligned by baseline rather than centred because it uses its own
                    // text size resource, so both texts sit on one text line, 2.dp apart; a
                    // listCount of 12 renders as "12".
                    start.linkTo(prefixText.end, margin = 2.dp)
                    baseline.linkTo(prefixText.baseline)
                },
                text = state.listCount.toString(),
                color = mangaText_04,
                fontSize = dpToSp(dimensionResource(id = R.dimen.bulk_purchase_header_sort_bar_total_count_text_size)),
                letterSpacing = 0.sp,
                lineHeight = dpToSp(dimensionResource(id = R.dimen.bulk_purchase_header_sort_bar_total_count_text_line_height)),
                fontWeight = FontWeight.Bold
            )
            // No elevation, a transparent background, a rectangular shape and zero content padding
            // make the button look like plain text, while widthIn keeps its tap area at least
            // 52.dp wide even when the label is short.
            DebouncingButton(
                modifier = Modifier
                    .constrainAs(sortButton) {
                        end.linkTo(parent.end)
                        centerVerticallyTo(parent)
                    }
                    .widthIn(min = 52.dp),
                onClick = state.onClickSortType,
                elevation = null,
                shape = RectangleShape,
                colors = ButtonDefaults.textButtonColors(
                    backgroundColor = Color.Transparent,
                    contentColor = mangaText_04
                ),
                contentPadding = PaddingValues()
            ) {
                // The label is anchored to the icon's start and the icon to the parent's end, so
                // the pair stays right-aligned and a longer label grows leftward.
                ConstraintLayout {
                    val (labelText, sortIcon) = createRefs()
                    LMText(
                        modifier = Modifier.constrainAs(labelText) {
                            end.linkTo(sortIcon.start)
                            centerVerticallyTo(parent)
                        },
                        text = stringResource(id = state.labelRes),
                        color = mangaText_04,
                        fontSize = dpToSp(dimensionResource(id = R.dimen.bulk_purchase_header_sort_bar_sort_selection_text)),
                        letterSpacing = 0.sp,
                    )
                    // The 3.dp start padding is applied before constrainAs, so it sits inside the
                    // icon's constrained box and forms the gap between label and icon.
                    Image(
                        modifier = Modifier
                            .padding(start = 3.dp)
                            .constrainAs(sortIcon) {
                                end.linkTo(parent.end)
                                centerVerticallyTo(parent)
                            },
                        painter = painterResource(id = R.drawable.sorting_h4),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(mangaText_04)
                    )
                }
            }
        }
        // The divider sits outside the padded bar, so the bar's side margin does not apply to it.
        MangaDivider(thickness = 0.5.dp)
    }
}
