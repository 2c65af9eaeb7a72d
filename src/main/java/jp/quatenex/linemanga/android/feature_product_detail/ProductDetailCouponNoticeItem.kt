/*
 * Draws a one-line coupon notice strip: a full-width box of fixed height with a rounded
 * background. Inside it, a start-aligned row holds a coupon icon, then an optional label with a
 * thin vertical separator, then the main text. Sizes come from dimension resources and colours
 * from shared theme values. Label and text share one size and weight, and each is held to one
 * line.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp


import jp.quatenex.linemanga.android.ui_core.compose.colors.couponNoticeBackground
import jp.quatenex.linemanga.android.ui_core.compose.colors.couponNoticeSeparator
import jp.quatenex.linemanga.android.ui_core.compose.colors.couponNoticeText
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
fun CouponNoticeItem(
    label: String?,
    text: String,
) {
    val backgroundColor = couponNoticeBackground
    // Read as Dp during composition because dimensionResource is composable, then turned into
    // pixels with toPx only inside the draw scope, where density is known.
    val cornerRadius = dimensionResource(R.dimen.coupon_notice_layout_corner_radius)
    // The background is painted in drawBehind, so it affects drawing only and does not clip or pad
    // the row.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.coupon_notice_layout_height))
            .drawBehind { drawRoundRect(color = backgroundColor, cornerRadius = androidx.compose.ui.geometry.CornerRadius(cornerRadius.toPx())) },
    ) {
        Row(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(horizontal = dimensionResource(R.dimen.common_side_margin)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null contentDescription marks the icon as decorative; its height follows the
            // image's own size.
            Image(
                painter = painterResource(R.drawable.icon_coupon_notice_label),
                contentDescription = null,
                modifier = Modifier
                    .width(dimensionResource(R.dimen.coupon_icon_width))
                    .wrapContentHeight(),
            )
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.coupon_icon_margin_end)))
            // A null label drops the separator too, so the text comes straight after the icon
            // spacing; an empty, non-null label still draws the separator.
            if (label != null) {
                LMText(
                    label,
                    color = couponNoticeText,
                    fontSize = dpToSp(dimensionResource(R.dimen.coupon_notice_text_size)),
                    fontWeight = FontWeight.W600,
                    maxLines = 1,
                )
                // A 1 dp wide line coloured by its background, kept 8 dp from the text on each
                // side and filling the row's height minus its vertical padding.
                Divider(
                    modifier = Modifier
                        .padding(
                            horizontal = 8.dp,
                            vertical = dimensionResource(R.dimen.coupon_notice_text_separator_horizontal_margin),
                        )
                        .width(1.dp)
                        .fillMaxHeight()
                        .background(couponNoticeSeparator),
                )
            }
            // Because the box height is fixed, maxLines = 1 stops long text from wrapping past it.
            LMText(
                text,
                color = couponNoticeText,
                fontSize = dpToSp(dimensionResource(R.dimen.coupon_notice_text_size)),
                fontWeight = FontWeight.W600,
                maxLines = 1,
            )
        }
    }
}
