/*
 * Draws the push-setting row, and a tap calls the listener's onFriendsClick through
 * MyMenuViewItem22Click.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.feature_compose.R
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

internal class MyMenuViewItem22(val listener: MyMenuListener) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        MyMenuSectionContentView(
            title = stringResource(R.string.push_setting),
            onClick = MyMenuViewItem22Click(listener)
        )
        // Rows 19, 20, 21, 23 and 25 add side padding to their divider, but this one gets no
        // Modifier and keeps MangaDivider's default layout.
        MangaDivider()
    }
}
