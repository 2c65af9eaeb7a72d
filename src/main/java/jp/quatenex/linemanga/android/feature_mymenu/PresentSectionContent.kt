/*
 * Draws the present menu row, whose badge follows showPresentBadge in MyMenuUiState, then a
 * full-width divider. Row taps are passed to the listener.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

class PresentSectionContent(
    private val state: MyMenuUiState,
    private val listener: MyMenuListener
) {

    @Composable
    fun LazyItemScope.invoke() {
        MyMenuSectionContentView(
            title = stringResource(R.string.present),
            showNewBadge = state.showPresentBadge,
            onClick = { listener.onMenuClick() },
        )
        MangaDivider()
    }
}
