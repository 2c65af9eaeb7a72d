/*
 * Suspending step that tweens a Float to a target over 300 ms, then copies the result into state.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

/**
 * Animates to [target], then stores the final value in [state]
 */
public suspend fun AddToBookshelfSearchHeaderSlideIn(
    animatable: Animatable<Float, AnimationVector1D>,
    target: Float,
    state: MutableState<Float>,
) {
    // If cancelled mid-animation, animateTo throws, so state keeps its old value.
    animatable.animateTo(target, tween(300))
    state.value = animatable.value
}
