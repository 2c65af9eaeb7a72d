/*
 * Draws the post history row, badged when comments are unread, with a full-width divider and a tap
 * routed through a remembered MyMenuActionCallback.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.callbacks4.MyMenuActionCallback
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

@Composable
fun PostHistoryItem(state: MyMenuUiState, listener: MyMenuListener) {
    // The callback is rebuilt only when the listener changes, not when the state does.
    val onClick = remember(listener) { MyMenuActionCallback(listener, 8) }.let { callback -> { callback.invoke(); Unit } }
    MyMenuSectionContentView(title = stringResource(id = R.string.post_history), showNewBadge = state.hasUnreadComment, onClick = onClick)
    MangaDivider()
}
