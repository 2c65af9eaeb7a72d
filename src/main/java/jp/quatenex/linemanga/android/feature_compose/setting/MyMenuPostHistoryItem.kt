/*
 * Adds one lazy-list row with a tappable post history section, followed by a divider. Its new mark
 * follows uiState.hasUnreadComment, and taps invoke MyMenuPostHistoryAction built with the
 * listener.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.feature_compose.R
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

class MyMenuPostHistoryItem(
    private val uiState: MyMenuUiState,
    private val listener: MyMenuListener,
) {

    fun LazyListScope.addContent() {
        item {
            Content()
        }
    }

    @Composable
    private fun LazyItemScope.Content() {
        MyMenuSectionContentView(
            title = stringResource(R.string.post_history),
            shouldDisplayNewMark = uiState.hasUnreadComment,
            onClick = MyMenuPostHistoryAction(listener = listener)
        )

        // This divider gets no padding modifier, unlike the inset dividers under the backup,
        // profile and refresh rows.
        MangaDivider()
    }
}
