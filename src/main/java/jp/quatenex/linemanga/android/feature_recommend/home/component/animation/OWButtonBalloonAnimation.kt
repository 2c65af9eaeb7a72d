/*
 * Drives the offer-wall balloon's scale and alpha as Compose State. Each value is an Animatable
 * that is remembered once and retargeted by a LaunchedEffect keyed on the balloon state. The
 * starting value is chosen from the state at first composition, so a balloon that opens already
 * shown or hidden appears without animating. Frame counts in params become milliseconds through
 * framesToMillis. Both intro states snap to scale1 and alpha1 first, so the pop and the fade start
 * together.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

/**
 * Scale of the offer-wall balloon. The intro states pop it in through scale1, scale2, scale3 and
 * scale4 at key frames 0 to 3; a hidden balloon has scale1 and every other state scale4.
 */
@Composable
fun owButtonBalloonAnimationScaleState(
    owButtonBalloonState: OWButtonBalloonState,
    params: OWButtonBalloonAnimationParams,
): State<Float> {
    // remember has no key, so the initial value reflects only the first state; later states reach
    // the Animatable only through the effect below.
    val scale = remember {
        Animatable(if (owButtonBalloonState == OWButtonBalloonState.HIDE) params.scale1 else params.scale4)
    }
    // A new state cancels any running animation and starts its own branch. Recomposing with the
    // same state does not restart the effect.
    LaunchedEffect(owButtonBalloonState) {
        when (owButtonBalloonState) {
            OWButtonBalloonState.HIDE_SHOW_HIDE_WITH_SCALE_AND_ALPHA_ANIMATION,
            OWButtonBalloonState.HIDE_SHOW_WITH_SCALE_AND_ALPHA_ANIMATION -> {
                // Snapping first restarts the pop from scale1 even if the balloon is already at
                // full size.
                scale.snapTo(params.scale1)
                scale.animateTo(
                    targetValue = params.scale4,
                    animationSpec = keyframes {
                        // The keyframes run until key frame 3, where the value reaches the target
                        // scale4; the listed frames pin the intermediate scales on the way.
                        durationMillis = params.framesToMillis(params.keyFrame3)
                        params.scale1 at params.framesToMillis(params.keyFrame0)
                        params.scale2 at params.framesToMillis(params.keyFrame1)
                        params.scale3 at params.framesToMillis(params.keyFrame2)
                    }
                )
            }
            OWButtonBalloonState.HIDE -> scale.snapTo(params.scale1)
            else -> scale.snapTo(params.scale4)
        }
    }
    return scale.asState()
}

/**
 * Alpha of the offer-wall balloon. It stays hidden while the initialized flow animates. The intro
 * states report their start through onInitAnimationTrigger; the show-then-hide intro fades in by
 * key frame 1, holds until key frame 4 and is gone at key frame 5. finishedListener runs when an
 * animation ends.
 */
@Composable
fun owButtonBalloonAnimationAlphaState(
    owButtonBalloonState: OWButtonBalloonState,
    isInitializedFlowAnimated: Boolean,
    params: OWButtonBalloonAnimationParams,
    onInitAnimationTrigger: () -> Unit,
    finishedListener: () -> Unit,
): State<Float> {
    val alpha = remember {
        Animatable(if (owButtonBalloonState == OWButtonBalloonState.SHOW) params.alpha2 else params.alpha1)
    }
    LaunchedEffect(owButtonBalloonState, isInitializedFlowAnimated) {
        // While the initialized flow animates, the balloon is forced transparent and the early
        // return skips finishedListener.
        if (isInitializedFlowAnimated) {
            alpha.snapTo(params.alpha1)
            return@LaunchedEffect
        }
        // The two plain fades both last key frame 3's duration and start from the current alpha,
        // so an interrupted fade continues without a jump.
        val fadeMillis = params.framesToMillis(params.keyFrame3)
        when (owButtonBalloonState) {
            OWButtonBalloonState.HIDE -> alpha.snapTo(params.alpha1)
            OWButtonBalloonState.SHOW -> alpha.snapTo(params.alpha2)
            OWButtonBalloonState.HIDE_SHOW_WITH_SCALE_AND_ALPHA_ANIMATION -> {
                // The trigger fires before the fade-in begins, so listeners learn of the intro at
                // its start.
                onInitAnimationTrigger()
                alpha.snapTo(params.alpha1)
                alpha.animateTo(params.alpha2, tween(params.framesToMillis(params.keyFrame1)))
            }
            OWButtonBalloonState.HIDE_SHOW_HIDE_WITH_SCALE_AND_ALPHA_ANIMATION -> {
                onInitAnimationTrigger()
                alpha.snapTo(params.alpha1)
                alpha.animateTo(
                    targetValue = params.alpha3,
                    animationSpec = keyframes {
                        durationMillis = params.framesToMillis(params.keyFrame5)
                        params.alpha1 at params.framesToMillis(params.keyFrame0)
                        params.alpha2 at params.framesToMillis(params.keyFrame1)
                        params.alpha2 at params.framesToMillis(params.keyFrame4)
                    }
                )
            }
            OWButtonBalloonState.HIDE_TO_SHOW_WITH_FADE_ANIMATION -> alpha.animateTo(params.alpha2, tween(fadeMillis))
            OWButtonBalloonState.SHOW_TO_HIDE_WITH_FADE_ANIMATION -> alpha.animateTo(params.alpha1, tween(fadeMillis))
        }
        // Reached only when a branch completes; if the state or the flag changes mid-animation,
        // the coroutine is cancelled and the listener is not called.
        finishedListener()
    }
    return alpha.asState()
}
