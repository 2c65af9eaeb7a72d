/*
 * Draws a pill-shaped coupon tooltip with a bordered, rounded body holding a coupon icon and the
 * given text, plus a bordered tail image below it. An outer ConstraintLayout stacks the body above
 * the tail. A nested ConstraintLayout puts the icon, a small gap and the text in a packed
 * horizontal chain. BoxWithConstraints supplies the incoming width limit, which is compared with a
 * dimension resource to decide whether the tail sits near the body's end or is centered.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.DarkMangaLine_18
import jp.quatenex.linemanga.android.ui_core.compose.colors.LightMangaLine_18
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_42
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_12
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
fun BorderedCouponBalloon(
    modifier: Modifier,
    couponText: String,
) {
    val maxWidth =
        dimensionResource(R.dimen.bulk_purchase_footer_coupon_tooltip_change_layout_max_width)
    BoxWithConstraints(modifier = modifier) {
        ConstraintLayout {
            val (balloonBodyReference, triangleReference) = createRefs()
            // The border follows the system dark-theme setting, while the body fill and text
            // colors are the same in both themes.
            val borderColor =
                if (isSystemInDarkTheme()) DarkMangaLine_18 else LightMangaLine_18
            val sideMargin =
                dimensionResource(R.dimen.bulk_purchase_footer_coupon_tooltip_side_margin)
            // RoundedCornerShape(50) is a percentage, so the ends form semicircles, and border and
            // background share it so fill and outline match. Padding comes after both, so the fill
            // spans the side margin while the content is inset by it.
            ConstraintLayout(
                modifier = Modifier
                    .wrapContentSize()
                    .height(
                        dimensionResource(R.dimen.bulk_purchase_footer_coupon_tooltip_height)
                    )
                    .border(
                        dimensionResource(R.dimen.bulk_purchase_footer_coupon_tooltip_border_width),
                        borderColor,
                        RoundedCornerShape(50)
                    )
                    .background(MangaBg_42, RoundedCornerShape(50))
                    .padding(horizontal = sideMargin)

                    .constrainAs(balloonBodyReference) {
                        // Linking the bottom to the tail's top keeps the tail laid out below the
                        // body.
                        top.linkTo(parent.top)
                        bottom.linkTo(triangleReference.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
            ) {

                val (couponIconRef, spacerRef, textRef) = createRefs()
                // The packed style keeps icon, gap and text together and centers the group inside
                // the body.
                createHorizontalChain(
                    couponIconRef,
                    spacerRef,
                    textRef,
                    chainStyle = ChainStyle.Packed
                )
                // Fixed 16 by 10 dp icon, vertically centered in the body through its top and
                // bottom links.
                Image(
                    modifier = Modifier
                        .size(16.dp, 10.dp)
                        .constrainAs(couponIconRef) {
                            start.linkTo(parent.start)
                            end.linkTo(spacerRef.start)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        },
                    painter = painterResource(R.drawable.icon_coupon),
                    contentDescription = "")

                // The 3 dp spacer is a chain member, so the packed chain keeps it between icon and
                // text.
                Spacer(
                    modifier = Modifier
                        .width(3.dp)
                        .constrainAs(spacerRef) {
                            start.linkTo(couponIconRef.end)
                            end.linkTo(textRef.start)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)

                        }
                )
                // Font padding is turned off and the line height comes from a resource, so the
                // glyphs are not pushed off center by extra font padding inside the fixed-height
                // body.
                LMText(
                    text = couponText,
                    modifier = Modifier
                        .constrainAs(textRef) {
                            start.linkTo(couponIconRef.end)
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        },
                    style = LocalTextStyle.current.merge(
                        color = MangaText_12,
                        fontSize = dimensionResource(R.dimen.bulk_purchase_footer_coupon_tooltip_text_size).dpToSp(),
                        fontWeight = FontWeight.Bold,
                        platformStyle = PlatformTextStyle(includeFontPadding = false)
                    ),
                    lineHeight = dimensionResource(R.dimen.bulk_purchase_footer_coupon_tooltip_text_line_height).dpToSp()
                )
            }

            val tailEndMargin =
                dimensionResource(R.dimen.bulk_purchase_footer_coupon_tooltip_tri_end_margin)
            // The offset moves where the tail is drawn without changing the space its constraints
            // reserve.
            Image(
                modifier =
                Modifier
                    .offset(y = (dimensionResource(R.dimen.bulk_purchase_footer_coupon_tooltip_tri_height_offset)))
                    .constrainAs(triangleReference) {
                        // With a 300 dp threshold and 360 dp available, the tail is pinned to the
                        // body's end, inset by tailEndMargin. With 280 dp or exactly 300 dp
                        // available, it takes the else branch and is centered.
                        if (maxWidth < this@BoxWithConstraints.maxWidth) {
                            top.linkTo(balloonBodyReference.bottom)
                            bottom.linkTo(parent.bottom)
                            end.linkTo(
                                balloonBodyReference.end, margin =
                                tailEndMargin
                            )
                        } else {
                            top.linkTo(balloonBodyReference.bottom)
                            bottom.linkTo(parent.bottom)
                            centerHorizontallyTo(parent)
                        }
                    },
                painter = painterResource(R.drawable.coupon_balloon_tail_bordered),
                contentDescription = ""
            )
        }
    }
}
