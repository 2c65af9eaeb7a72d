/*
 * Draws a pill-shaped tooltip that shows a coin icon and a reward amount, optionally after an "up
 * to" label, with a tail image below it. An outer BoxWithConstraints reads the available width,
 * and that width later decides where the tail sits. Inside it, a ConstraintLayout stacks the
 * balloon above the tail. The balloon holds a nested layout whose elements form one packed
 * horizontal chain, so the label, icon and amount stay grouped and centered inside the pill.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_16
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaBg_19
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_12
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.extensions.formatWithSeparators

/**
 * showUpTo adds the label and its 2dp spacer before the icon. coinAmount is passed through
 * formatWithSeparators before it is inserted into the reward string resource.
 */
@Composable
internal fun CoinRewardBalloon(
    modifier: Modifier,
    showUpTo: Boolean,
    coinAmount: Int
) {
    // The threshold is resolved here because dimensionResource is composable and cannot be called
    // inside the non-composable constrainAs block where it is compared.
    val changeLayoutMaxWidth =
        dimensionResource(id = R.dimen.bulk_purchase_footer_coin_back_tooltip_change_layout_max_width)
    BoxWithConstraints(modifier) {
        // The available width is captured once so that the tail's constrainAs block can compare it
        // with the threshold.
        val boxMaxWidth = maxWidth
        ConstraintLayout {
            val (balloon, triangle) = createRefs()
            // Border and background both use RoundedCornerShape(50), meaning 50 percent corners,
            // which gives the pill its round ends. The padding comes after the background, so it
            // insets the content inside the colored area. defaultMinSize keeps a short amount from
            // shrinking the pill below the minimum width.
            ConstraintLayout(
                Modifier
                    .wrapContentSize()
                    .height(dimensionResource(id = R.dimen.bulk_purchase_footer_coin_back_tooltip_height))
                    .border(
                        dimensionResource(id = R.dimen.bulk_purchase_footer_coin_back_tooltip_border_width),
                        MangaLine_16,
                        RoundedCornerShape(50)
                    )
                    .background(
                        color = mangaBg_19,
                        shape = RoundedCornerShape(50)
                    )
                    .defaultMinSize(
                        minWidth = dimensionResource(id = R.dimen.bulk_purchase_footer_coin_back_tooltip_min_width)
                    )
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.bulk_purchase_footer_coin_back_tooltip_side_margin)
                    )
                    .constrainAs(balloon) {
                        // Linking the bottom to the tail's top places the balloon directly above
                        // the tail in the outer layout.
                        top.linkTo(parent.top)
                        bottom.linkTo(triangle.top)
                    }
                    .offset(y = (-1).dp)
            ) {
                // Centers the content both vertically and horizontally within the padded pill,
                // whatever its width.
                ConstraintLayout(
                    Modifier
                        .wrapContentSize()
                        .constrainAs(balloon) {
                            centerVerticallyTo(parent)
                            centerHorizontallyTo(parent)
                        }
                ) {
                    // When showUpTo is false, upTo and upToMargin are never attached to any
                    // composable, yet they still appear in the chain and in the coin's start link.
                    val (upTo, upToMargin, coin, coinMargin, rewardCoin) = createRefs()
                    // The packed style keeps all chain members together as one centered group. The
                    // fixed 2dp spacers are the only gaps between them.
                    createHorizontalChain(
                        upTo,
                        upToMargin,
                        coin,
                        coinMargin,
                        rewardCoin,
                        chainStyle = ChainStyle.Packed
                    )
                    // Both the label and its trailing spacer depend on this flag, so the coin's
                    // start link resolves against a placed element only when it is true.
                    if (showUpTo) {
                        // includeFontPadding = false removes the extra padding above and below the
                        // glyphs. This lets the text's height match the icon's size when both are
                        // vertically centered.
                        LMText(
                            stringResource(R.string.up_to),
                            modifier = Modifier
                                .constrainAs(upTo) {
                                    start.linkTo(parent.start)
                                    end.linkTo(coin.start)
                                    top.linkTo(parent.top)
                                    bottom.linkTo(parent.bottom)
                                },
                            style = LocalTextStyle.current.merge(
                                color = mangaText_12,
                                fontSize = dimensionResource(id = R.dimen.bulk_purchase_footer_coin_back_tooltip_text_size).dpToSp(),
                                fontWeight = FontWeight.Bold,
                                platformStyle = PlatformTextStyle(includeFontPadding = false)
                            ),
                            letterSpacing = 0.sp,
                            lineHeight = dimensionResource(id = R.dimen.bulk_purchase_footer_coin_back_tooltip_text_line_height).dpToSp()
                        )
                        Spacer(
                            modifier = Modifier
                                .width(2.dp)
                                .constrainAs(upToMargin) {
                                    start.linkTo(upTo.end)
                                    end.linkTo(coin.start)
                                    top.linkTo(parent.top)
                                    bottom.linkTo(parent.bottom)
                                }
                        )
                    }

                    // The icon uses the text-size dimension as both width and height, so it
                    // matches the font size in dp. The 0.5dp offset moves only where it is drawn,
                    // not the space it takes up.
                    Image(
                        painterResource(
                            R.drawable.ic_coin_12_x_12
                        ),
                        "",
                        modifier = Modifier
                            .size(dimensionResource(id = R.dimen.bulk_purchase_footer_coin_back_tooltip_text_size))
                            .offset(y = 0.5.dp)
                            .constrainAs(coin) {
                                // Chains the icon after the label's spacer; top and bottom links
                                // center it vertically in the row.
                                start.linkTo(upToMargin.end)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                            }
                    )
                    // Fixed 2dp gap between the icon and the amount text.
                    Spacer(
                        modifier = Modifier
                            .width(2.dp)
                            .constrainAs(coinMargin) {
                                start.linkTo(coin.end)
                                end.linkTo(rewardCoin.start)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                            }
                    )
                    // maxLines = 1 stops the amount from wrapping, because the pill's height is
                    // fixed by a dimension resource.
                    LMText(
                        stringResource(R.string.purchase_popup_reward_coin, coinAmount.formatWithSeparators()),
                        modifier = Modifier
                            .constrainAs(rewardCoin) {
                                start.linkTo(coinMargin.end)
                                end.linkTo(parent.end)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                            },
                        style = LocalTextStyle.current.merge(
                            color = mangaText_12,
                            fontSize = dimensionResource(id = R.dimen.bulk_purchase_footer_coin_back_tooltip_text_size).dpToSp(),
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Left,
                            platformStyle = PlatformTextStyle(includeFontPadding = false)
                        ),
                        letterSpacing = 0.sp,
                        lineHeight = dimensionResource(id = R.dimen.bulk_purchase_footer_coin_back_tooltip_text_line_height).dpToSp(),
                        maxLines = 1
                    )
                }
            }

            // Resolved outside constrainAs for the same reason as the width threshold: the
            // constraint block cannot call composable functions.
            val triangleEndMargin =
                dimensionResource(id = R.dimen.bulk_purchase_footer_coin_back_tooltip_tri_end_margin)
            // The tail is offset vertically by a dimension after layout, which shifts its drawn
            // position relative to the balloon's bottom edge.
            Image(
                painterResource(
                    R.drawable.matome_tail_sp
                ),
                "",
                modifier = Modifier
                    .offset(
                        y = dimensionResource(id = R.dimen.bulk_purchase_footer_coin_back_tooltip_tri_height_offset)
                    )
                    .constrainAs(triangle) {
                        // Top and bottom links put the tail between the balloon's bottom and the
                        // outer layout's bottom.
                        top.linkTo(balloon.bottom)
                        bottom.linkTo(parent.bottom)
                        // Wide layouts pin the tail to the balloon's end; narrow ones center it.
                        if (boxMaxWidth > changeLayoutMaxWidth) {
                            // As an example, with a threshold of 320dp, a 360dp box takes this
                            // branch, and the tail's end sits triangleEndMargin inside the
                            // balloon's end. A box of exactly 320dp takes the centered branch,
                            // because the comparison is strict.
                            end.linkTo(
                                balloon.end,
                                margin = triangleEndMargin
                            )
                        } else {
                            // In narrow layouts the tail is centered on the outer
                            // ConstraintLayout, which wraps the balloon and the tail.
                            centerHorizontallyTo(
                                parent,
                            )
                        }
                    }
            )
        }
    }
}
