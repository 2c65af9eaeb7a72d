/*
 * Fills one menu list slot with ChargeBoostItemView, passing the held state and listener through
 * unchanged and adding no divider.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class MyMenuViewItem2(
    private val state: MyMenuUiState,
    private val listener: MyMenuListener,
) {
    @Composable
    fun LazyItemScope.invoke() {
        ChargeBoostItemView(
            state = state,
            listener = listener,
        )
    }
}
