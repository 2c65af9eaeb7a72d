/*
 * Draws a pill-shaped coin reward badge with a small triangular pointer under it, for the purchase
 * confirmation dialog. A ConstraintLayout stacks the two pieces: the badge is linked between the
 * parent's top and the triangle's top, and the triangle hangs from the badge's bottom, centered on
 * it. The badge shows a coin icon and a reward text built from coinAmount. When isAllShowFree is
 * true, it also shows a thin divider and a second text. Sizes come from dimension resources, and
 * text sizes are converted with dpToSp.
 */
package jp.quatenex.linemanga.android.feature_purchase

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import jp.quatenex.linemanga.android.ui_core.compose.colors.DarkMangaLine_06
import jp.quatenex.linemanga.android.ui_core.compose.colors.LightMangaLine_06
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_19
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_12
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.extensions.formatWithSeparators

/**
 * The modifier has no default, so every caller must pass one, and it goes only to the outer
 * ConstraintLayout. coinAmount is only formatted for display here, and isAllShowFree only adds the
 * divider and second text.
 */
@Composable
fun PurchaseConfirmDialogCoinRewardTooltip(
    modifier: Modifier,
    coinAmount: Int,
    isAllShowFree: Boolean,
) {
    ConstraintLayout(modifier) {
        // The two refs point at each other: the badge's bottom links to the triangle's top, and
        // the triangle's top links back to the badge's bottom.
        val (tri, coinRewardNoticeBackground) = createRefs()
        // RoundedCornerShape(50) means 50 percent, so the ends are full half circles at any
        // height. The offset comes after constrainAs and moves only where the badge is drawn, 1dp
        // up, not the position the triangle is anchored to.
        Row(
            modifier = Modifier
                .height(dimensionResource(id = R.dimen.read_popup_tooltip_coin_back_height))
                .background(
                    color = MangaBg_19,
                    shape = RoundedCornerShape(50),
                )
                .padding(
                    horizontal = dimensionResource(id = R.dimen.bulk_purchase_tooltip_coin_back_text_side_margin),
                )
                .constrainAs(coinRewardNoticeBackground) {
                    top.linkTo(parent.top)
                    bottom.linkTo(tri.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .offset(y = (-1).dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // The 2dp top padding pushes the icon slightly below the row's vertical center, which
            // lines it up with the text.
            Box(
                Modifier.padding(top = 2.dp)
            ) {
                // The icon is sized with the same dimension used for the text's font size, so the
                // coin and the text stay the same height.
                Image(
                    painterResource(id = R.drawable.ic_coin_12_x_12),
                    contentDescription = "",
                    modifier = Modifier.size(
                        dimensionResource(id = R.dimen.read_popup_tooltip_coin_back_text_size),
                    ),
                )
            }

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The style merges onto the ambient LocalTextStyle, so fields not set here come
                // from it. The dp dimensions pass through dpToSp before becoming the font size and
                // line height.
                LMText(
                    text = stringResource(
                        id = R.string.purchase_popup_reward_coin_2,
                        coinAmount.formatWithSeparators(),
                    ),
                    style = LocalTextStyle.current.merge(
                        color = MangaText_12,
                        fontSize = dimensionResource(id = R.dimen.read_popup_tooltip_coin_back_text_size).dpToSp(),
                        fontWeight = FontWeight.Bold,
                        lineHeight = dimensionResource(id = R.dimen.read_popup_tooltip_coin_back_text_size_line_height).dpToSp(),
                    ),
                    modifier = Modifier.padding(start = 2.dp)
                )

                // The divider and the second text appear only when isAllShowFree is true;
                // otherwise the row holds just the reward text.
                if (isAllShowFree) {
                    // A 1dp-wide line as tall as the text size. Its color follows
                    // isSystemInDarkTheme, the device setting, not any app-level theme value.
                    Box(
                        modifier = Modifier
                            .padding(
                                horizontal = dimensionResource(R.dimen.read_popup_tooltip_coin_back_text_separator_side_margin)
                            )
                            .size(
                                width = 1.dp,
                                height = dimensionResource(R.dimen.read_popup_tooltip_coin_back_text_size)
                            )
                            .background(
                                color = if (isSystemInDarkTheme()) {
                                    DarkMangaLine_06
                                } else {
                                    LightMangaLine_06
                                }
                            )
                    )

                    // Unlike the first text, this one passes color, size and weight as separate
                    // parameters and sets no line height.
                    LMText(
                        text = stringResource(id = R.string.read_popup_tooltip_coin_back_return_late_text),
                        color = MangaText_12,
                        fontSize = dimensionResource(R.dimen.read_popup_tooltip_coin_back_text_size).dpToSp(),
                        fontWeight = FontWeight.Bold
                    )
                }
            }

        }

        // This is the pointer below the badge. Its size comes from separate width and height
        // dimensions.
        Image(
            painter = painterResource(id = R.drawable.periodic_coin_back_balloon_tri_red),
            contentDescription = "",
            modifier = Modifier
                .width(dimensionResource(id = R.dimen.read_popup_tooltip_coin_back_tri_width))
                .height(dimensionResource(id = R.dimen.read_popup_tooltip_coin_back_tri_height))
                .constrainAs(tri) {
                    // The negative margin starts the triangle half a dp above the badge's laid-out
                    // bottom edge.
                    top.linkTo(coinRewardNoticeBackground.bottom, margin = (-0.5).dp)
                    centerHorizontallyTo(coinRewardNoticeBackground)
                }
        )
    }
}
