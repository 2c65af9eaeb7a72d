/*
 * Returns a RowScope content lambda instead of being composable itself, so resources and layout
 * are resolved only when the caller invokes it inside a composition. The lambda lays out one Row
 * whose height and side padding come from dimension resources. A weighted label sits at the start,
 * and a check icon follows only when selected is true.
 */
package jp.quatenex.linemanga.android.feature_purchase

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

// Dropdown item content for "don't use a coupon"; a check mark is shown when it is the current choice.
internal fun NoUseCouponMenuItemContent(
    selected: Boolean
): @Composable RowScope.() -> Unit = {
    Row(
        modifier = Modifier
            .height(dimensionResource(id = R.dimen.coupon_selector_pull_down_item_height))
            .padding(
                horizontal = dimensionResource(id = R.dimen.coupon_selector_pull_down_item_side_margin),
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Modifier.weight(1f) lets the label take all width the icon leaves free, which keeps any
        // check mark pinned at the row's end. The font size is a dimension resource converted from
        // dp to sp.
        LMText(
            text = stringResource(R.string.coupon_selector_not_use_coupon),
            modifier = Modifier.weight(1f),
            color = Color.Black,
            fontSize = dimensionResource(id = R.dimen.coupon_selector_pull_down_item_contents_title_size).dpToSp()
        )

        // When not selected nothing else is emitted, so the label fills the whole row.
        if (selected) {
            // The 6dp start padding keeps the check icon from touching the end of the label.
            Image(
                painter = painterResource(id = R.drawable.icon_check_14),
                contentDescription = "",
                modifier = Modifier.padding(start = 6.dp)
            )
        }
    }
}
