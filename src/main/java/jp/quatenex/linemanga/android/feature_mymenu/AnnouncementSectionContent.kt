/*
 * Draws the announcement menu row and an inset divider. The badge and the optional label text come
 * from the MyMenuUiState given at construction, and taps go to the listener.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

class AnnouncementSectionContent(
    private val state: MyMenuUiState,
    private val listener: MyMenuListener
) {

    @Composable
    fun LazyItemScope.invoke() {
        MyMenuSectionContentView(
            title = stringResource(R.string.announcement),
            showNewBadge = state.showNotificationNewBadge,
            newText = if (state.showNotificationNewText) state.notificationNewText else null,
            onClick = { listener.onSearchClick() },
        )
        MangaDivider(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin))
        )
    }
}
