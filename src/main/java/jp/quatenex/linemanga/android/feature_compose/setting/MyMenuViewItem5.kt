/*
 * Renders the present row, marked new according to state.showPresentBadge, with a MangaDivider
 * inset on both sides by the common_side_margin dimension; a tap is forwarded through
 * MyMenuViewItem5Action to onShareClick.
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

class MyMenuViewItem5(val state: MyMenuUiState , val listener: MyMenuListener) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {

        MyMenuSectionContentView(
            title = stringResource(R.string.present),
            shouldDisplayNewMark = state.showPresentBadge,
            onClick = MyMenuViewItem5Action(listener),
        )
        // The same dimension resource pads the left and the right, so the total horizontal inset
        // is twice common_side_margin.
        MangaDivider(modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin)))
    }
}
