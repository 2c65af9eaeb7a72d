/*
 * Hands the daily bonus item to DailyBonusItemView, passing the state and listener through
 * unchanged and adding no divider.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class DailyBonusItemContent(
    private val state: MyMenuUiState,
    private val listener: MyMenuListener
) {

    @Composable
    fun LazyItemScope.invoke() {
        DailyBonusItemView(
            state = state,
            listener = listener
        )
    }
}
