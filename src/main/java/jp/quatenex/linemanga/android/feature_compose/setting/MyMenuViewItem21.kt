/*
 * Draws the periodic-purchase row as a switch and adds a side-inset divider below it. The switch's
 * checked state comes from showPeriodicPurchaseConfirm, and each toggle sends the new Boolean to
 * callback through MyMenuViewItem21Toggle.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.feature_compose.R
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

internal class MyMenuViewItem21(
    val state: MyMenuUiState,
    val callback: (Boolean) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // remember keyed on callback keeps one toggle wrapper across recompositions and builds a
        // new one only when a different callback instance arrives.
        MyMenuSectionContentView(
            title = stringResource(R.string.periodic_purchase_menu_title),
            isChecked = state.showPeriodicPurchaseConfirm,
            onCheckedChange = remember(callback) { MyMenuViewItem21Toggle(callback) }
        )
        MangaDivider(
            Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin)),
        )
    }
}
