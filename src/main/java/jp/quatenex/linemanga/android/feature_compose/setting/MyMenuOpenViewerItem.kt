/*
 * Adds one lazy-list row with a switch for opening the viewer after a store book purchase, then a
 * divider inset by the common side margin. The checked state comes from
 * uiState.needOpenViewerAfterPurchase, and uiState.isOpenViewerAfterPurchaseEnable is passed as
 * isSwitchEnabled. Unlike the listener-based rows, changes go to the onChecked lambda given at
 * construction.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.feature_compose.R
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

class MyMenuOpenViewerItem(
    private val uiState: MyMenuUiState,
    private val onChecked: (Boolean) -> Unit,
) {

    fun LazyListScope.addContent() {
        item {
            Content()
        }
    }

    @Composable
    private fun LazyItemScope.Content() {
        val title = stringResource(R.string.menu_open_viewer_after_store_book_purchase)
        val isChecked = uiState.needOpenViewerAfterPurchase

        MyMenuSectionContentView(
            title = title,
            isSwitchEnabled = uiState.isOpenViewerAfterPurchaseEnable,
            isChecked = isChecked,
            onCheckedChange = remember(onChecked) { MyMenuOpenViewerChangeHandler(onChecked) },
        )
        MangaDivider(Modifier.padding(horizontal = dimensionResource(id = R.dimen.common_side_margin)))
    }
}
