/*
 * Renders the system announcement row with a badge tied to showInformationNewBadge, followed by a
 * full-width divider. Unlike the other announcement row, it passes no text label and its divider
 * has no inset.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

class SystemAnnouncementSectionContent(
    private val state: MyMenuUiState,
    private val listener: MyMenuListener
) {

    @Composable
    fun LazyItemScope.invoke() {
        MyMenuSectionContentView(
            title = stringResource(R.string.announcement_from_system),
            showNewBadge = state.showInformationNewBadge,
            onClick = { listener.onRefresh() },
        )
        MangaDivider()
    }
}
