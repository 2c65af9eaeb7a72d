/*
 * Renders MyMenuView from a default MyMenuUiState with fixed listener, click and close callbacks.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.runtime.Composable

@Composable
fun MyMenuPreviewLambda() {
    MyMenuView(
        uiState = MyMenuUiState(),
        listener = MyMenuPreviewListener,
        onItemClick = MyMenuPreviewOnItemClick,
        onClose = MyMenuPreviewOnClose,
    )
}
