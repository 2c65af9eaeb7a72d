/*
 * Draws one fixed-height notice row for the product detail screen. The row has a divider along the
 * top, a notice icon and one line of text. When a click handler is given, it also gets a trailing
 * chevron and a debounced click. A null onClick both turns off the click and hides the chevron, so
 * the two always match. showBottomDivider adds a second divider at the bottom edge, so stacked
 * rows can share lines without doubling them.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
fun ProductDetailNoticeItem(text: String, showBottomDivider: Boolean, onClick: (() -> Unit)?) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.product_notice_height))
            .debouncingOnClick(
                onClick = remember(onClick) { { onClick?.invoke() } },
                enabled = (onClick != null),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // With no align modifier, this divider takes the Box's TopStart alignment, so every row
        // draws a top line.
        MangaDivider()
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = R.drawable.icon_notice),
                contentDescription = null,
                modifier = Modifier.size(
                    width = dimensionResource(R.dimen.product_notice_icon_width),
                    height = dimensionResource(R.dimen.product_notice_icon_height),
                ),
            )
            // weight(1F) gives the text all the space between the two icons. maxLines = 1 keeps it
            // inside the fixed row height.
            LMText(
                text = text,
                modifier = Modifier
                    .weight(1F)
                    .padding(horizontal = 6.dp),
                color = MangaText_07,
                fontSize = dimensionResource(R.dimen.product_notice_text).value.dpToSp(),
                maxLines = 1,
            )

            if (onClick != null) {
                Image(
                    painter = painterResource(id = R.drawable.icon_text_button_chevron),
                    contentDescription = null,
                    modifier = Modifier.size(
                        width = dimensionResource(R.dimen.product_notice_more_icon_width),
                        height = dimensionResource(R.dimen.product_notice_more_icon_height),
                    ),
                )
            }
        }
        // Only the bottom divider is optional; the top one is always drawn.
        if (showBottomDivider) {
            MangaDivider(modifier = Modifier.align(Alignment.BottomCenter))
        }
    }
}
