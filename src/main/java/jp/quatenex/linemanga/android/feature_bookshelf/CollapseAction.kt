/*
 * Callback object that sets the shared Boolean state to false whenever invoked.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.runtime.MutableState

internal class CollapseAction(
    private val expandedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expandedState.value = false
    }
}
