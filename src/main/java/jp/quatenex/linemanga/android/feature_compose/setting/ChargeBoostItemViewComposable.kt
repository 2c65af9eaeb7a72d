/*
 * Wraps a fixed state and listener as a composable lambda that renders ChargeBoostItemView with
 * both each time it is invoked.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.runtime.Composable

internal class ChargeBoostItemViewComposable(
    private val state: MyMenuUiState,
    private val listener: MyMenuListener,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() = ChargeBoostItemView(state = state, listener = listener)
}
