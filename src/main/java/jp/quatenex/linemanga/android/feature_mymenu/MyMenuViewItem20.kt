/*
 * Renders the periodic purchase menu row as a switch, followed by a divider inset by the common
 * side margin. The switch shows state.showPeriodicPurchaseConfirm. Each toggle forwards the new
 * Boolean to callback instead of to a listener.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

internal class MyMenuViewItem20(
    private val state: MyMenuUiState,
    private val callback: (Boolean) -> Unit,
) {
    @Composable
    fun LazyItemScope.invoke() {
        MyMenuSectionContentView(
            title = stringResource(R.string.periodic_purchase_menu_title),
            switchChecked = state.showPeriodicPurchaseConfirm,
            onCheckedChange = { callback(it) },
        )
        MangaDivider(
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.common_side_margin))
        )
    }
}
