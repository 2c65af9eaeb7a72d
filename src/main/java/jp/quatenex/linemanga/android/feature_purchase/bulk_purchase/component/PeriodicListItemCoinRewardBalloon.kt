/*
 * Draws a coin-back balloon: a pill-shaped label showing a coin return rate, with a small tail
 * image hanging below it toward its end edge. Both pieces sit in one ConstraintLayout, with the
 * label on top and the tail attached to the label's bottom. A bottom padding lifts the whole
 * balloon. The wording comes from one of two string resources, chosen by isIncludePaidCoinOnly,
 * and rate fills the format argument in either case.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_19
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_12
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * The caller's modifier is extended with the padding rather than replaced. rate is formatted as
 * given, with no range check.
 */
@Composable
fun PeriodicListItemCoinRewardBalloon(
    modifier: Modifier,
    rate: Int,
    isIncludePaidCoinOnly: Boolean
) {
    ConstraintLayout(
        modifier = modifier
            .padding(
                bottom = dimensionResource(id = R.dimen.bulk_purchase_periodic_book_list_item_coin_back_tooltip_bottom_margin)
            ),
    ) {
        // These references are created before either child is laid out, so the Row can point at
        // image.top even though the Image is declared later.
        val (image, contentView) = createRefs()

        Row(
            modifier = Modifier
                .height(dimensionResource(id = R.dimen.bulk_purchase_periodic_book_list_item_coin_back_tooltip_height))
                .background(color = MangaBg_19, shape = RoundedCornerShape(50))
                .constrainAs(contentView) {
                    top.linkTo(parent.top)
                    // The label's bottom links to the tail's top, and the tail's top links back to
                    // the label's bottom, so the two are vertically tied. The start and end links
                    // to the parent center the label horizontally.
                    bottom.linkTo(image.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The same rate value feeds both strings, so only the surrounding wording changes
            // between the paid-only case and the other case.
            val text = if (isIncludePaidCoinOnly) {
                stringResource(
                    id = R.string.book_list_tooltip_coin_back_return_coin_rate_paid_only,
                    rate
                )
            } else {
                stringResource(
                    id = R.string.book_list_tooltip_coin_back_return_coin_rate,
                    rate
                )
            }
            // Font size and line height come from dimension resources and are converted with
            // dpToSp, because the text needs sp units.
            LMText(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(id = R.dimen.bulk_purchase_periodic_book_list_item_coin_back_tooltip_text_side_margin)
                ),
                text = text,
                color = MangaText_12,
                fontSize = dimensionResource(id = R.dimen.bulk_purchase_periodic_book_list_item_coin_back_tooltip_text_size).dpToSp(),
                fontWeight = FontWeight.Bold,
                lineHeight = dimensionResource(id = R.dimen.bulk_purchase_periodic_book_list_item_coin_back_tooltip_text_line_height).dpToSp()
            )
        }

        // These margins are read here because dimensionResource is composable and cannot be called
        // inside the non-composable constrainAs block below.
        val tailTopMargin = dimensionResource(id = R.dimen.bulk_purchase_periodic_book_list_item_coin_back_tooltip_tail_top_margin)
        val tailEndMargin = dimensionResource(id = R.dimen.bulk_purchase_periodic_book_list_item_coin_back_tooltip_tail_end_margin)
        Image(
            painter = painterResource(id = R.drawable.periodic_coin_back_balloon_small_tri_red),
            contentDescription = "",
            modifier = Modifier
                .constrainAs(image) {
                    // The margin pushes the tail down from the label's bottom edge.
                    top.linkTo(
                        anchor = contentView.bottom,
                        margin = tailTopMargin
                    )
                    // Only the end is constrained horizontally, so the tail sits tailEndMargin in
                    // from the parent's end edge instead of centered.
                    end.linkTo(
                        anchor = parent.end,
                        margin = tailEndMargin
                    )
                }
        )
    }
}
