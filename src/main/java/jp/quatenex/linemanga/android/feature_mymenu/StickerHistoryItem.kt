/*
 * Draws the sticker history row, showing a new badge when the state's sticker flag is set, then an
 * inset divider; the tap runs a remembered MyMenuActionCallback.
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
fun StickerHistoryItem(state: MyMenuUiState, listener: MyMenuListener) {
    // Keyed on the listener only, so a change of state alone reuses the same callback.
    val onClick = remember(listener) { MyMenuActionCallback(listener, 7) }.let { callback -> { callback.invoke(); Unit } }
    MyMenuSectionContentView(title = stringResource(id = R.string.sticker_history), showNewBadge = state.showStickerNewBadge, onClick = onClick)
    MangaDivider(modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.common_side_margin)))
}
