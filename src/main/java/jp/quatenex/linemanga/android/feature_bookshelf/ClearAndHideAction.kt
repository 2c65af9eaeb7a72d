/*
 * Hides the keyboard, then runs the clear callback and reports an empty value.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.ui.platform.SoftwareKeyboardController

internal class ClearAndHideAction(
    private val controller: SoftwareKeyboardController?,
    private val onClear: () -> Unit,
    private val onValueChange: (String) -> Unit
) : () -> Unit {

    override fun invoke() {
        // With a null controller hiding is skipped, but clearing still happens.
        controller?.hide()
        onClear()
        onValueChange("")
    }
}
