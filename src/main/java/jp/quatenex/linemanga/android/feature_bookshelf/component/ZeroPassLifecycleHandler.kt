/*
 * Implements the (Lifecycle.Event) -> Unit function type, so an instance can be passed wherever
 * such an event callback is expected. ON_PAUSE launches tagAndZeroPassFirst with both animatables
 * and clears state, ON_RESUME launches tagAndZeroPassSecond with state, and all other events do
 * nothing.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ZeroPassLifecycleHandler(
    val scope: CoroutineScope,
    val state: MutableState<Boolean>,
    val animatable: Animatable<Float, AnimationVector1D>,
    val secondAnimatable: Animatable<Float, AnimationVector1D>
) : (Lifecycle.Event) -> Unit {
    override fun invoke(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                scope.launch {
                    tagAndZeroPassFirst(animatable, secondAnimatable)
                }
                // This runs right after launch returns, without waiting for the launched coroutine
                // to finish.
                state.value = false
            }
            Lifecycle.Event.ON_RESUME -> {
                scope.launch {
                    tagAndZeroPassSecond(state)
                }
            }
            else -> {
            }
        }
    }
}
