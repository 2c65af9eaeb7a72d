/*
 * Draws a coupon label as a pill-shaped bubble with a small tail image below it, for periodic
 * bulk-purchase list items. A ConstraintLayout stacks the two: the bubble row is centred
 * horizontally and sits on top of the tail, while the tail is pinned near the end edge. Every size
 * comes from dimension resources except the icon's fixed size. The only input is the coupon text.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaBg_42
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_12
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * The caller's modifier is the outer modifier, with a bottom padding added after it, so that space
 * lies below the tail.
 */
@Composable
fun PeriodicListItemCouponBalloon(modifier: Modifier, couponText: String) {
    val tooltipModifier = modifier.padding(
        bottom = dimensionResource(id = R.dimen.bulk_purchase_periodic_book_list_item_coupon_tooltip_bottom_margin)
    )
    ConstraintLayout(modifier = tooltipModifier) {
        // Both references are created before anything is placed, which lets the bubble constrain
        // itself to the tail before the tail is declared.
        val (tail, couponTextArea) = createRefs()
        // RoundedCornerShape(50) means 50 percent corners, so with the fixed height both ends of
        // the bubble are fully rounded.
        val balloonModifier = Modifier
            .height(dimensionResource(id = R.dimen.bulk_purchase_periodic_book_list_item_coupon_tooltip_height))
            .background(color = mangaBg_42, shape = RoundedCornerShape(50))
            .padding(
                horizontal = dimensionResource(id = R.dimen.periodic_bulk_purchase_list_coupon_balloon_label_horizontal_padding)
            )

        Row(
            modifier = balloonModifier.constrainAs(couponTextArea) {
                // The bubble's top goes to the parent and its bottom to the tail's top, and the
                // tail links back to the bubble, so the two stack vertically.
                top.linkTo(parent.top)
                bottom.linkTo(tail.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The coupon icon has a fixed 12 by 8 dp size and an empty content description.
            Image(
                painter = painterResource(id = R.drawable.icon_coupon),
                modifier = Modifier.size(12.dp, 8.dp),
                contentDescription = ""
            )
            Spacer(
                modifier = Modifier.width(
                    dimensionResource(id = R.dimen.bulk_purchase_periodic_book_list_item_coupon_tooltip_text_end_margin)
                )
            )
            // The ambient text style is kept, and only color, size, weight and line height are
            // overridden; the dp resources go through dpToSp first.
            LMText(
                text = couponText,
                style = LocalTextStyle.current.merge(
                    color = mangaText_12,
                    fontSize = dpToSp(dimensionResource(id = R.dimen.periodic_bulk_purchase_list_coupon_balloon_text_size)),
                    fontWeight = FontWeight.Bold,
                    lineHeight = dpToSp(dimensionResource(id = R.dimen.bulk_purchase_periodic_book_list_item_coupon_tooltip_text_line_height))
                )
            )
        }

        // Margins are resolved here because the constrainAs block is not composable
        val tailTopMargin = dimensionResource(id = R.dimen.bulk_purchase_periodic_book_list_item_coupon_tooltip_tail_top_margin)
        val tailEndMargin = dimensionResource(id = R.dimen.bulk_purchase_periodic_book_list_item_coupon_tooltip_tail_end_margin)
        Image(
            painter = painterResource(id = R.drawable.periodic_list_coupon_balloon_tail),
            modifier = Modifier.constrainAs(tail) {
                top.linkTo(
                    couponTextArea.bottom,
                    margin = tailTopMargin
                )
                // The tail is anchored to the end edge with a margin rather than centred, so it
                // sits toward the right while the bubble stays centred.
                end.linkTo(
                    parent.end,
                    margin = tailEndMargin
                )
            },
            contentDescription = ""
        )
    }
}
