/*
 * Renders the vibration on/off menu row as a switch with an inset divider below it. The switch
 * shows state.isVibrateOn, and each toggle hands the new Boolean to callback, so any storing of
 * the choice is left to the caller.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

internal class MyMenuViewItem22(
    private val state: MyMenuUiState,
    private val callback: (Boolean) -> Unit,
) {
    @Composable
    fun LazyItemScope.invoke() {
        MyMenuSectionContentView(
            title = stringResource(R.string.menu_vibrate_on_off),
            switchChecked = state.isVibrateOn,
            onCheckedChange = { callback(it) },
        )
        MangaDivider(
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.common_side_margin))
        )
    }
}
