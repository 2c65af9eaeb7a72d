/*
 * Keyboard action callback that hides the software keyboard when a controller is available.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class KeyboardHideAction(
    private val controller: SoftwareKeyboardController?
) : (KeyboardActionScope) -> Unit {

    override fun invoke(scope: KeyboardActionScope) {
        // With a null controller this action does nothing.
        controller?.hide()
    }
}
