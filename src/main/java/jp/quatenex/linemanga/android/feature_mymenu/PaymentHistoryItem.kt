/*
 * Draws the payment history row, whose tap runs a remembered MyMenuActionCallback built from the
 * listener, followed by a divider inset by the common side margin.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.callbacks4.MyMenuActionCallback
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

@Composable
fun PaymentHistoryItem(listener: MyMenuListener) {
    // Only the callback object is remembered; the wrapping lambda is rebuilt on each
    // recomposition, and its trailing Unit fixes its type to () -> Unit whatever invoke returns.
    val onClick = remember(listener) { MyMenuActionCallback(listener, 4) }.let { callback -> { callback.invoke(); Unit } }
    MyMenuSectionContentView(
        title = stringResource(R.string.payment_history),
        onClick = onClick
    )
    MangaDivider(
        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin))
    )
}
