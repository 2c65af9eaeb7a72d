/*
 * Renders the announcement row, with its subtitle and new mark taken from MyMenuUiState, then a
 * MangaDivider padded horizontally by common_side_margin; a tap reaches the listener's
 * onPrivacyClick through MyMenuViewItem3Action.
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

class MyMenuViewItem3(val state: MyMenuUiState , val listener: MyMenuListener) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {

        MyMenuSectionContentView(
            title = stringResource(R.string.announcement),
            subtitle = if (state.showNotificationNewText) {
                state.notificationNewText
            } else {
                null
            },
            shouldDisplayNewMark = state.showNotificationNewBadge,
            onClick = MyMenuViewItem3Action(listener),

            )

        MangaDivider(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin)),
        )
    }
}
