/*
 * Renders one menu row titled with the about_line_manga string, followed by a MangaDivider with no
 * modifier; tapping the row reaches the listener's onEditProfileClick through
 * MyMenuViewItem26Action.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.feature_compose.R
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

class MyMenuViewItem26(val listener: MyMenuListener) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {

        MyMenuSectionContentView(
            title = stringResource(R.string.about_line_manga),
            onClick = MyMenuViewItem26Action(listener),
        )
        MangaDivider()
    }
}
