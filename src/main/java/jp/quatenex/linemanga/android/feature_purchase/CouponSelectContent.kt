/*
 * Builds one coupon-selector row inside a ConstraintLayout scope supplied by the caller: a coupon
 * icon, an optional discount label, a one-line title and an up or down chevron. The four
 * references are created together first, so a constraint can point at the chevron before the
 * chevron is composed. The item's subtype chooses between a coupon name with its discount and a
 * fixed "no coupon" string, and `expanded` chooses the chevron image.
 */
package jp.quatenex.linemanga.android.feature_purchase

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.DiscountTextColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
fun CouponSelectContent(
    layoutScope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    item: CouponSelectorItem,
    expanded: Boolean
) {
    // Clears the references made on the previous composition, so `createRefs` hands out a fresh
    // set each time this runs.
    layoutScope.reset()
    with(layoutScope) {
        val (icon, discount, title, chevron) = createRefs()

        // An empty constraint block leaves the coupon icon at the layout's top-start corner; every
        // text start is anchored to its end.
        Icon(
            modifier = Modifier.constrainAs(icon) {},
            painter = painterResource(id = R.drawable.icon_coupon_h14),
            contentDescription = "",
            tint = Color(0xFF5055FF)
        )
        when (item) {
            is CouponSelectorItem.CouponPercentItem -> {
                // Only a coupon with non-null `discountInfoText` composes the discount label;
                // otherwise the `discount` reference stays unconstrained.
                item.couponInfo.discountInfo.discountInfoText?.let {
                    LMText(
                        text = it,
                        modifier = Modifier
                            .padding(start = 3.dp)
                            .constrainAs(discount) {
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                // Wrap-content width keeps the discount at its natural size, so
                                // the title below absorbs any shortage of space.
                                width = Dimension.wrapContent
                                start.linkTo(icon.end)
                            },
                        color = DiscountTextColor,
                        fontSize = dimensionResource(id = R.dimen.coupon_selector_contents_discount_mount_text_size).dpToSp(),
                        fontWeight = FontWeight.Bold,
                        letterSpacing = TextUnit(0f, TextUnitType.Sp)
                    )
                }
                // The title sits between its start anchor and the chevron, and its end padding
                // keeps a gap before the chevron.
                LMText(
                    text = item.couponInfo.name,
                    modifier = Modifier
                        .padding(start = 3.dp, end = dimensionResource(id = R.dimen.coupon_selector_contents_end_margin))
                        .constrainAs(title) {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            // Fill-to-constraints makes the title exactly as wide as the space
                            // between its anchors, and with one line and an ellipsis a long name
                            // is cut, not wrapped.
                            width = Dimension.fillToConstraints
                            end.linkTo(chevron.start)
                            start.linkTo(if (item.couponInfo.discountInfo.discountInfoText != null) discount.end else icon.end)
                        },
                    color = Color.Black,
                    fontSize = dimensionResource(id = R.dimen.coupon_selector_contents_title_size).dpToSp(),
                    fontWeight = FontWeight.Normal,
                    letterSpacing = TextUnit(0f, TextUnitType.Sp),
                    textAlign = TextAlign.Left,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            is CouponSelectorItem.NoUseCouponItem -> {
                // Same placement as the coupon title but with no discount, so it always starts at
                // the icon; unlike the coupon title it sets no line limit or overflow.
                LMText(
                    text = stringResource(id = R.string.coupon_selector_not_use_coupon),
                    modifier = Modifier
                        .padding(start = 3.dp, end = dimensionResource(id = R.dimen.coupon_selector_contents_end_margin))
                        .constrainAs(title) {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            width = Dimension.fillToConstraints
                            end.linkTo(chevron.start)
                            start.linkTo(icon.end)
                        },
                    color = Color.Black,
                    fontSize = dimensionResource(id = R.dimen.coupon_selector_contents_title_size).dpToSp(),
                    letterSpacing = TextUnit(0f, TextUnitType.Sp),
                    textAlign = TextAlign.Left
                )
            }
        }
        // Both branches constrain the chevron identically, vertically centred and flush with the
        // parent's end, and differ only in the drawable: up while expanded, down otherwise.
        if (expanded) {
            Icon(
                modifier = Modifier.constrainAs(chevron) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                },
                painter = painterResource(id = R.drawable.icon_chevron_up_8),
                contentDescription = "",
                tint = MangaBg_07
            )
        } else {
            Icon(
                modifier = Modifier.constrainAs(chevron) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                },
                painter = painterResource(id = R.drawable.icon_chevron_down_8),
                contentDescription = "",
                tint = MangaBg_07
            )
        }
    }
    // helpersHashCode is internal to ConstraintLayout, so helper changes are not reported here.
}
