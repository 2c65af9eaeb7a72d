/*
 * Renders the announcement_from_system row, with its new mark taken from
 * state.showInformationNewBadge, then a MangaDivider with no modifier; a tap calls the listener's
 * onCancel through MyMenuViewItem4Action.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.feature_compose.R
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

class MyMenuViewItem4(val state: MyMenuUiState , val listener: MyMenuListener) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {

        MyMenuSectionContentView(
            title = stringResource(R.string.announcement_from_system),
            shouldDisplayNewMark = state.showInformationNewBadge,
            onClick = MyMenuViewItem4Action(listener),
        )
        // Unlike the divider under the announcement row, this one is given no side margin.
        MangaDivider()
    }
}
