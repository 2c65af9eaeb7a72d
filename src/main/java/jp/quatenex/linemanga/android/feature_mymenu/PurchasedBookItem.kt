/*
 * Draws the purchased book row with a tap routed through a MyMenuActionCallback, then a divider
 * inset by the common side margin on both sides.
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
fun PurchasedBookItem(listener: MyMenuListener) {
    // Remembering keys on the listener alone, so the same callback object persists across
    // recompositions until a different listener arrives.
    val onClick = remember(listener) { MyMenuActionCallback(listener, 5) }.let { callback -> { callback.invoke(); Unit } }
    MyMenuSectionContentView(title = stringResource(id = R.string.purchased_book), onClick = onClick)
    MangaDivider(modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.common_side_margin)))
}
