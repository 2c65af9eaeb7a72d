/*
 * Draws the reward toast for one MangaRewardIncentive: a rounded background box, an optional large
 * item image, a row with a small icon and the amount, and a fixed label underneath. The item type
 * picks the image, icon and amount colour up front. The image painter being null or not then
 * decides how the background and the row are anchored. With no image, both start at the top of the
 * layout.
 */
package jp.quatenex.linemanga.android.feature_viewer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import jp.quatenex.linemanga.android.data.MangaRewardIncentive
import jp.quatenex.linemanga.android.data.MangaRewardItemType
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_16
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_15
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_12
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
fun MangaRewardIncentiveToast(
    incentive: MangaRewardIncentive
) {
    ConstraintLayout {
        // One reference per child. The image reference exists even when no Image is composed, so
        // every link to image.bottom is guarded by the same painter null check.
        val (
            background,
            image,
            row,
            received
        ) = createRefs()

        val image_size = dimensionResource(R.dimen.manga_reward_get_toast_image_size)

        // The background starts halfway down the image so the image overlaps its top edge
        val guideline = createGuidelineFromTop(image_size * 0.5f)

        // Each of these when blocks is an expression over the enum, so adding a new item type will
        // not compile until it gets a branch in all three. UNKNOWN gives no image, no icon and the
        // MangaText_12 amount colour.
        val image_painter = when (incentive.itemType) {
            MangaRewardItemType.COIN -> painterResource(id = R.drawable.manga_reward_get_toast_image_coin)
            MangaRewardItemType.UNKNOWN -> null
        }

        val icon_painter = when (incentive.itemType) {
            MangaRewardItemType.COIN -> painterResource(id = R.drawable.icon_coin_h24)
            MangaRewardItemType.UNKNOWN -> null
        }

        val amount_color = when (incentive.itemType) {
            MangaRewardItemType.COIN -> MangaText_15
            MangaRewardItemType.UNKNOWN -> MangaText_12
        }

        val background_width = dimensionResource(R.dimen.manga_reward_get_toast_background_width)
        val background_color = MangaBg_16

        Box(
            modifier = Modifier
                .constrainAs(background) {
                    // With an image, the top edge sits on the half-image guideline. Without one,
                    // it goes to the parent top so no empty band is left above the box.
                    image_painter?.let {
                        top.linkTo(guideline)
                    } ?: run {
                        top.linkTo(parent.top)
                    }
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.value(background_width)
                    // The width is fixed, but the height stretches from the chosen top down to the
                    // parent bottom. The box therefore covers the row and label whatever their
                    // measured size.
                    height = Dimension.fillToConstraints
                }
                .background(background_color, RoundedCornerShape(10.dp))
        )

        image_painter?.let {
            Image(
                painter = it,
                contentDescription = null,
                modifier = Modifier
                    .size(image_size)
                    .constrainAs(image) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
            )
        }

        val amount_top_margin = dimensionResource(R.dimen.manga_reward_get_toast_amount_top_margin)
        val received_top_margin = dimensionResource(R.dimen.manga_reward_get_toast_received_top_margin)
        val received_bottom_margin = dimensionResource(R.dimen.manga_reward_get_toast_received_bottom_margin)
        val received_horizontal_margin = dimensionResource(R.dimen.manga_reward_get_toast_received_horizontal_margin)

        Row(
            modifier = Modifier.constrainAs(row) {
                // The row follows the same image check as the background: it goes below the image
                // plus amount_top_margin, or straight to the parent top.
                image_painter?.let {
                    top.linkTo(image.bottom, amount_top_margin)
                } ?: run {
                    top.linkTo(parent.top)
                }
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            icon_painter?.let {
                Image(
                    painter = it,
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(R.dimen.manga_reward_get_toast_icon_size))
                )
            }
            // The spacer is composed even when the icon is absent, so in the UNKNOWN case the
            // amount is still shifted 2dp.
            Spacer(modifier = Modifier.width(2.dp))
            // The displayed amount is capped: an itemValue of 1500 shows "999", while 42 shows
            // "42". Values under the cap pass through unchanged.
            LMText(
                text = incentive.itemValue.coerceAtMost(999).toString(),
                color = amount_color,
                fontSize = dimensionResource(R.dimen.manga_reward_get_toast_amount_font_size).dpToSp(),
                fontWeight = FontWeight.Bold,
                lineHeight = dimensionResource(R.dimen.manga_reward_get_toast_amount_line_height).dpToSp()
            )
        }

        LMText(
            text = "受け取りました",
            modifier = Modifier.constrainAs(received) {
                // The label's top links to the row and its bottom links to the parent with a
                // margin. Together with the image and row links, this vertical chain sets the
                // toast's total height.
                top.linkTo(row.bottom, received_top_margin)
                bottom.linkTo(parent.bottom, received_bottom_margin)
                // The label is anchored to the background's edges rather than the parent's and
                // wraps its content. This centres it within the fixed background width, inset by
                // the horizontal margin on each side.
                start.linkTo(background.start, received_horizontal_margin)
                end.linkTo(background.end, received_horizontal_margin)
                width = Dimension.wrapContent
            },
            color = MangaText_12,
            fontSize = dimensionResource(R.dimen.manga_reward_get_toast_received_font_size).dpToSp(),
            lineHeight = dimensionResource(R.dimen.manga_reward_get_toast_received_line_height).dpToSp()
        )
    }
}
