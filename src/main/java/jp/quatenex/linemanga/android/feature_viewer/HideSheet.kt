/*
 * Runs the callback first, then suspends while the bottom sheet hides.
 */
package jp.quatenex.linemanga.android.feature_viewer

import androidx.compose.material.ModalBottomSheetState

suspend fun hideSheet(onBeforeHide: () -> Unit, sheetState: ModalBottomSheetState) {
    onBeforeHide()
    sheetState.hide()
}
