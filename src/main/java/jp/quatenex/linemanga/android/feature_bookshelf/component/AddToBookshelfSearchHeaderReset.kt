package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

/**
 * Reset
 *  - animates back to 0, then stores the final value in [state]
 */
public suspend fun AddToBookshelfSearchHeaderReset(
    animatable: Animatable<Float, AnimationVector1D>,
    state: MutableState<Float>,
) {
    animatable.animateTo(0f, tween(300))
    // Only reached when the tween to 0 finishes; cancellation skips this update.
    state.value = animatable.value
}
