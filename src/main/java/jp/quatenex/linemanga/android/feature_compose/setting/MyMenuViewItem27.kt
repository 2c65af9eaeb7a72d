/*
 * Renders the menu_section_title_labs row, whose new mark follows state.isLaboNewBadge, followed
 * by a MangaDivider with no modifier; a tap goes through MyMenuViewItem27Action to the listener's
 * onBadgeDismiss.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.feature_compose.R
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

class MyMenuViewItem27(val state: MyMenuUiState , val listener: MyMenuListener) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {

        // Each composition builds a new MyMenuViewItem27Action around the same listener.
        MyMenuSectionContentView(
            title = stringResource(R.string.menu_section_title_labs),
            shouldDisplayNewMark = state.isLaboNewBadge,
            onClick =MyMenuViewItem27Action(listener),
        )

        MangaDivider()
    }
}
