package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

/**
 *  Animates [offset] to -offsetPx (almost instantly if [state] is already there),
 *  then stores the final value in [state].
 */
public suspend fun AddToBookshelfSearchHeaderSlideOut(
    offsetPx: Float,
    offset: Animatable<Float, AnimationVector1D>,
    state: MutableState<Float>,
) {
    // With offsetPx 120 the target is -120; only an exactly equal stored value gets the 1 ms
    // tween.
    val offsetTarget = -offsetPx
    val duration = if (state.value == offsetTarget) 1 else 300
    offset.animateTo(offsetTarget, tween(durationMillis = duration))
    state.value = offset.value
}
