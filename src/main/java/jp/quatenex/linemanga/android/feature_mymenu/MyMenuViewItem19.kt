/*
 * Renders the day_night_mode menu row with an optional new badge and an inset divider beneath it.
 * The badge follows state.isDayNightNewBadgeShow as read when this item composes, and a tap calls
 * the listener's onBookmarkClick.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

internal class MyMenuViewItem19(
    private val state: MyMenuUiState,
    private val listener: MyMenuListener,
) {
    @Composable
    fun LazyItemScope.invoke() {
        MyMenuSectionContentView(
            title = stringResource(id = R.string.day_night_mode),
            showNewBadge = state.isDayNightNewBadgeShow,
            onClick = { listener.onBookmarkClick() },
        )
        MangaDivider(
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.common_side_margin))
        )
    }
}
