/*
 * Renders a bookshelf menu row with a switch for needOpenViewerAfterPurchase, which
 * isOpenViewerAfterPurchaseEnable can disable. Each toggle goes to onChange, and an inset divider
 * follows.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.feature.userreport.CallbackForwarder
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

class BookshelfMenuViewerAfterPurchaseItem (private val state: BookshelfMenuUiState, private val onChange: (Boolean) -> Unit) {
    @Composable
    operator fun invoke(innerScope:LazyItemScope) {
        val title=stringResource(R.string.menu_open_viewer_after_store_book_purchase)
        // When isOpenViewerAfterPurchaseEnable is false, the switch still shows the checked value
        // but receives enabled = false. The row has no onClick in either case.
        SectionContentView(
            title = title,
            isChecked = state.needOpenViewerAfterPurchase,
            isEnabled=state.isOpenViewerAfterPurchaseEnable,
            onCheckedChange = remember(onChange) { CallbackForwarder({ onChange(it as Boolean) }, 4) }
        )
        MangaDivider(modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin)))
    }
}
