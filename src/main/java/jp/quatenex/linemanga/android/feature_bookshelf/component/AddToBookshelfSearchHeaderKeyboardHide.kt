/*
 * Keyboard action handler that hides the software keyboard and ignores the action scope it
 * receives.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

private class AddToBookshelfSearchHeaderKeyboardHide(private val controller: SoftwareKeyboardController?) : (KeyboardActionScope) -> Unit {
    override fun invoke(k: KeyboardActionScope) {
        // Does nothing when no controller is available.
        controller?.hide()
    }
}
