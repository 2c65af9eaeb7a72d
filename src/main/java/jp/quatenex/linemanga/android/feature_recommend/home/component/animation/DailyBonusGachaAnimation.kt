/*
 * Drives Compose animations on Animatable values owned by the caller. The first function collects
 * a Boolean flow and, on each true, runs a width animation and an alpha animation side by side,
 * then waits 3000 ms and calls the finish callback. The second animates scale and alpha together
 * between 0 and 1. It compares each new value with a remembered previous one to choose between a
 * real transition and holding at the end value.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.keyframes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.animation.lambda.AnimationLambda
import app.animation.lambda.KeyframesConfigLambda
import app.home.MultiCaseLambda
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Composable
fun DailyBonusGachaAnimation(
    isStartAnimation: Flow<Boolean>,
    widthAnimate: Animatable<Float, AnimationVector1D>,
    alphaAnimate: Animatable<Float, AnimationVector1D>,
    offsetX: Float,
    offsetY: Float,
    isInitAnimationFinished: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // Keyed on the flow instance, so passing a different flow restarts collection.
    LaunchedEffect(isStartAnimation) {
        isStartAnimation.collectLatest {
            // Because collectLatest cancels the previous block, a false value arriving during the
            // 3000 ms wait still cancels a pending callback.
            if (!it) return@collectLatest
            val easing = AccelerateEasing()
            // The animations run in the composition-bound scope, not the collect block, so
            // collectLatest cancels only the wait and callback, never the animations themselves.
            coroutineScope.launch {
                widthAnimate.animateTo(
                    targetValue = offsetX,
                    animationSpec = keyframes {
                        AnimationLambda(offsetX, easing, offsetY).invoke(this)
                    }
                )
            }
            coroutineScope.launch {
                alphaAnimate.animateTo(
                    targetValue = 0f,
                    animationSpec = keyframes {
                        MultiCaseLambda(7).invoke(this)
                    }
                )
            }
            delay(3000)
            isInitAnimationFinished()
        }
    }
}

@Composable
fun DailyBonusGachaAppearingAnimation(
    isStart: Boolean?,
    alphaAnimate: Animatable<Float, AnimationVector1D>,
    scaleAnimate: Animatable<Float, AnimationVector1D>
) {
    // The state starts equal to the first isStart. A first run with true therefore goes from 1 to
    // 1, with no fade-in, and a later false goes from 1 to 0.
    val state = remember { mutableStateOf(isStart) }
    val coroutineScope = rememberCoroutineScope()
    LaunchedEffect(isStart) {
        // A null value leaves the remembered state untouched.
        if (isStart == null) return@LaunchedEffect
        // Only animate between 0 and 1 when the visibility actually changed since the last run
        val fromValue: Float
        val toValue: Float
        if (isStart) {
            if (state.value != isStart) {
                fromValue = 0f
                toValue = 1f
            } else {
                fromValue = 1f
                toValue = 1f
            }
        } else {
            if (state.value != isStart) {
                fromValue = 1f
                toValue = 0f
            } else {
                fromValue = 0f
                toValue = 0f
            }
        }
        // The state is updated before launching, so the next run compares against this value.
        state.value = isStart
        coroutineScope.launch {
            scaleAnimate.animateTo(
                targetValue = toValue,
                animationSpec = keyframes {
                    KeyframesConfigLambda(fromValue, toValue, 0).invoke(this)
                }
            )
        }
        coroutineScope.launch {
            alphaAnimate.animateTo(
                targetValue = toValue,
                animationSpec = keyframes {
                    KeyframesConfigLambda(fromValue, toValue, 1).invoke(this)
                }
            )
        }
    }
}
