/*
 * Draws one settings menu row titled with the logged-in-devices string, followed by a divider.
 * Tapping the row runs MyMenuViewItem19Click, which calls the listener's onHelpClick.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.feature_compose.R
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

internal class MyMenuViewItem19(val listener: MyMenuListener) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Only title and onClick are passed, so every other parameter of MyMenuSectionContentView
        // keeps its default value.
        MyMenuSectionContentView(
            title = stringResource(R.string.logged_in_devices),
            onClick = MyMenuViewItem19Click(listener)
        )
        // Divider inset by the side margin
        MangaDivider(
            Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin)),
        )
    }
}
