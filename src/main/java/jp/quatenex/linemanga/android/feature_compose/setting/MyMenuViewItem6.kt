/*
 * Renders the mission_event row, which reads no state and passes no subtitle or mark argument,
 * then a MangaDivider with no modifier; a tap calls onRewardClick through MyMenuViewItem6Action.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.feature_compose.R
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

class MyMenuViewItem6(val listener: MyMenuListener) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {

        MyMenuSectionContentView(
            title = stringResource(R.string.mission_event),
            onClick = MyMenuViewItem6Action(listener),
        )
        MangaDivider()
    }
}
