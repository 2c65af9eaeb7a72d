/*
 * Renders the profile row of the menu list from the held state, followed by a divider inset by the
 * common side margin. A tap reports the state's myInfo to the listener.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

internal class MyMenuViewItem17(
    private val state: MyMenuUiState,
    private val listener: MyMenuListener,
) {
    @Composable
    fun LazyItemScope.invoke() {
        MyMenuSectionProfileView(
            imageUrl = state.myInfo?.thumbnail,
            onClick = { listener.onMyInfoUpdated(state.myInfo) }
        )
        MangaDivider(
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.common_side_margin))
        )
    }
}
