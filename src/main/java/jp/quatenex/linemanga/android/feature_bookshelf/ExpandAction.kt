/*
 * Callback object that sets the shared Boolean state to true whenever invoked, the counterpart of
 * CollapseAction.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.runtime.MutableState

internal class ExpandAction(
    private val expandedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expandedState.value = true
    }
}
