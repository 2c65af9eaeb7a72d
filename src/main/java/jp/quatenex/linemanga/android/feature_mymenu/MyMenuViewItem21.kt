/*
 * Renders the push_setting menu row, where a tap calls the listener's onPurchaseClick, then a
 * divider.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

internal class MyMenuViewItem21(
    private val listener: MyMenuListener,
) {
    @Composable
    fun LazyItemScope.invoke() {
        MyMenuSectionContentView(
            title = stringResource(R.string.push_setting),
            onClick = { listener.onPurchaseClick() },
        )
        // This divider is called without the side-margin padding that the other items add.
        MangaDivider()
    }
}
