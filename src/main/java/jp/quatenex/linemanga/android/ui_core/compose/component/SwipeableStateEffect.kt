/*
 * A reusable DisposableEffect body. Each run compares the swipe state's current value with
 * targetValue and, on a mismatch, reports that value and flips expanded.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

class SwipeableStateEffect(
    private val targetValue: Boolean,
    private val swipeableState: SwipeableState<Boolean?>,
    private val onValueChange: (Boolean?) -> Unit,
    private val expanded: MutableState<Boolean>
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Report the swipe state's value and toggle when it differs from the target
        if (targetValue != swipeableState.currentValue) {
            onValueChange(swipeableState.currentValue)
            // This toggles rather than sets, so two mismatching runs cancel each other out.
            expanded.value = !expanded.value
        }

        // Nothing needs releasing, but the scope still has to return a result.
        return scope.onDispose { }
    }
}
