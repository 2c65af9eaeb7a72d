/*
 * Draws the gift row, badged when unread gift tickets exist; tapping it calls the listener's
 * coupon handler directly.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

@Composable
fun MyGiftItem(state: MyMenuUiState, listener: MyMenuListener) {
    MyMenuSectionContentView(
        title = stringResource(R.string.my_gift),
        showNewBadge = state.hasUnreadGiftTicket,
        onClick = listener::onCouponClick
    )
    MangaDivider()
}
