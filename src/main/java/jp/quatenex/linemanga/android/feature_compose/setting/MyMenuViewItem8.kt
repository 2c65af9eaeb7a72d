/*
 * Renders the purchased_book row with no state input, followed by a MangaDivider inset
 * horizontally by common_side_margin; a tap calls the listener's onNotificationsClick through
 * MyMenuViewItem8Action.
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

class MyMenuViewItem8(val listener: MyMenuListener) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {

        MyMenuSectionContentView(
            title = stringResource(R.string.purchased_book),
            onClick = MyMenuViewItem8Action(listener),
        )
        // Only the divider carries the side margin here; the row itself receives no modifier.
        MangaDivider(modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin)))
    }
}
