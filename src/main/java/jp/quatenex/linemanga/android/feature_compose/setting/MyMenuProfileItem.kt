/*
 * Adds one lazy-list row showing the profile section, then a divider inset by the common side
 * margin. The image URL comes from the thumbnail of uiState.myInfo. Taps run
 * MyMenuProfileUpdateAction, which hands uiState.myInfo to the listener's onMyInfoUpdated.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.feature_compose.R
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

class MyMenuProfileItem(
    private val uiState: MyMenuUiState,
    private val listener: MyMenuListener,
) {

    fun LazyListScope.addContent() {
        item {
            Content()
        }
    }

    @Composable
    private fun LazyItemScope.Content() {
        MyMenuSectionProfileView(
            profileImageUrl = uiState.myInfo?.thumbnail,
            onClick = MyMenuProfileUpdateAction(
                listener = listener,
                uiState = uiState
            )
        )

        MangaDivider(
            Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin))
        )
    }
}
