/*
 * Shows the labs menu row, whose new badge is taken from isLaboNewBadge on the given state,
 * followed by a full-width divider. Taps go to the listener.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

class LabsSectionContent(
    private val state: MyMenuUiState,
    private val listener: MyMenuListener
) {

    @Composable
    fun LazyItemScope.invoke() {
        MyMenuSectionContentView(
            title = stringResource(R.string.menu_section_title_labs),
            showNewBadge = state.isLaboNewBadge,
            onClick = { listener.onJoinClick() },
        )
        MangaDivider()
    }
}
