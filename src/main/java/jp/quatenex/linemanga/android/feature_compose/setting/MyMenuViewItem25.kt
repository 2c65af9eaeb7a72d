/*
 * Draws the help section row and a divider inset by the side margin. A tap calls the listener's
 * onDismiss through MyMenuViewItem25Click.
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

internal class MyMenuViewItem25(val listener: MyMenuListener) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // stringResource resolves the help title during composition, so the text follows the
        // current locale and configuration.
        MyMenuSectionContentView(
            title = stringResource(R.string.menu_section_title_help),
            onClick = MyMenuViewItem25Click(listener)
        )
        MangaDivider(
            Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin)),
        )
    }
}
