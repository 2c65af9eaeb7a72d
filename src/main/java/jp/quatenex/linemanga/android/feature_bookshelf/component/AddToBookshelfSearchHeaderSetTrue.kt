/*
 * Callback that switches a shared Boolean state on and never resets it.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.runtime.MutableState

/**
 *  Sets the MutableState<Boolean> to true.
 */
public class AddToBookshelfSearchHeaderSetTrue(private val state: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        // Calling it again leaves it true.
        state.value = true
    }
}
