/*
 * Shows the shared EmptyContent layout with the purchase-history-empty message and one action
 * labelled with the visit-store string. Tapping it calls openStoreTab, so the caller decides how
 * the store is reached.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ButtonAction
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.EmptyContent

@Composable
fun AddToBookshelfByProductEmptyView(openStoreTab: () -> Unit) {
    EmptyContent(
        body1 = stringResource(R.string.bookshelf_purchase_history_empty),
        firstAction = ButtonAction(openStoreTab, stringResource(R.string.visit_store))
    )
}
