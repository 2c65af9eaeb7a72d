/*
 * Draws the day/night mode row with a new-mark badge driven by the UI state, then a divider inset
 * by the side margin. A tap reaches the listener's onTermsClick through MyMenuViewItem20Click.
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

internal class MyMenuViewItem20(
    val state: MyMenuUiState,
    val listener: MyMenuListener,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The badge follows state.isDayNightNewBadgeShow, but state is a fixed val, so a changed
        // flag needs a new MyMenuViewItem20 built with the new state.
        MyMenuSectionContentView(
            title = stringResource(R.string.day_night_mode),
            shouldDisplayNewMark = state.isDayNightNewBadgeShow,
            onClick = MyMenuViewItem20Click(listener)
        )
        MangaDivider(
            Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin)),
        )
    }
}
