/*
 * Captures a state and listener and renders MyMenuHeaderView with both whenever this composable
 * lambda is invoked.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.runtime.Composable

internal class MyMenuHeaderViewComposable(
    private val state: MyMenuUiState,
    private val listener: MyMenuListener,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() = MyMenuHeaderView(state = state, listener = listener)
}
