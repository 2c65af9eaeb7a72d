/*
 * Shows its content as a one-time toast. On first composition, the launched effect sets the
 * visibility target to true. The content then fades and scales in from 90% over 300 ms. Once entry
 * completes, the content block flips the target back to false, so the exit starts by itself. The
 * exit waits 2500 ms and then fades out over 300 ms, about 3.1 s in all.
 */
package jp.quatenex.linemanga.android.feature_viewer

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

@Composable
fun DradedexToastFadeAnimation(
    modifier: Modifier = Modifier,
    block: @Composable () -> Unit,
) {
    Box(modifier = modifier) {
        // Plain remember rather than saveable: after the composable is recreated, this starts
        // hidden again, and the saved flag keeps it hidden.
        val visibleState = remember {
            MutableTransitionState(false)
        }
        var shown by rememberSaveable { mutableStateOf(false) }
        androidx.compose.animation.AnimatedVisibility(
            visibleState = visibleState,
            enter = fadeIn(tween(durationMillis = 300, easing = FastOutLinearInEasing)) +
                    scaleIn(tween(durationMillis = 300, easing = FastOutLinearInEasing), initialScale = 0.9f),
            exit = fadeOut(tween(durationMillis = 300, delayMillis = 2500, easing = FastOutLinearInEasing)),
        ) {
            // currentState turns true only once the enter transition has finished, so the 2500 ms
            // exit delay acts as the hold time.
            if (visibleState.currentState) {
                visibleState.targetState = false
            }
            block()
        }
        LaunchedEffect(Unit) {
            // The saved flag stops the toast from replaying when the composable is recreated.
            if (!shown) {
                shown = true
                visibleState.targetState = true // 表示動作を発生させる
            }
        }
    }
}
