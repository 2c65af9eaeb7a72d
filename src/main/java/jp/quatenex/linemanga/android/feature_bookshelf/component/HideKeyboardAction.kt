/*
 * A callable that hides the software keyboard if a controller exists, then sets the shared boolean
 * state to false either way.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

private class HideKeyboardAction(
    private val controller: SoftwareKeyboardController?,
    private val state: MutableState<Boolean>,
) :
    () -> Unit {
    override fun invoke() {
        controller?.hide()
        state.value = false
    }
}
