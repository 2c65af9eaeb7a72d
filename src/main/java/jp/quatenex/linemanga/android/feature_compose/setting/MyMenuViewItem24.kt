/*
 * Draws the follow-twitter row with an unpadded divider beneath it, and a tap calls the listener's
 * onBackClick through MyMenuViewItem24Click.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.feature_compose.R
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

internal class MyMenuViewItem24(val listener: MyMenuListener) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        MyMenuSectionContentView(
            title = stringResource(R.string.follow_twitter),
            onClick = MyMenuViewItem24Click(listener)
        )
        // No modifier is passed, which matches the push-setting row rather than the inset rows.
        MangaDivider()
    }
}
