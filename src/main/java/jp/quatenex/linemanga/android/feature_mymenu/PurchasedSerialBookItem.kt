/*
 * Draws the purchased serial book row, laid out like the purchased book row but passing a
 * different integer to MyMenuActionCallback.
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
fun PurchasedSerialBookItem(listener: MyMenuListener) {
    // The explicit Unit makes the wrapper a () -> Unit whatever invoke returns; only the inner
    // callback survives recomposition.
    val onClick = remember(listener) { MyMenuActionCallback(listener, 6) }.let { callback -> { callback.invoke(); Unit } }
    MyMenuSectionContentView(title = stringResource(id = R.string.purchased_serial_book), onClick = onClick)
    MangaDivider(modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.common_side_margin)))
}
