/*
 * Menu row that hands the whole UI state and the listener to ChargeBoostItemView, and adds no
 * divider of its own.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class MyMenuViewItem2(val state: MyMenuUiState, val listener: MyMenuListener) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        ChargeBoostItemView(state, listener)
    }
}
