/*
 * Wraps content in a Box that dips 4 dp and returns each time stateKey changes. A remembered state
 * steps Init, then Down, then Up, and animateDpAsState tweens the offset 100 ms per step. Both
 * Init and Up sit at 0 dp. A new stateKey gives 0 to 4 dp, then back to 0 dp, in about 200 ms.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun UpDownBounceAnimation(
    modifier: Modifier,
    stateKey: Any?,
    content: @Composable BoxScope.() -> Unit,
) {
    val animationState = remember { mutableStateOf(UpDownBounceAnimationState.Init) }

    val offset by animateDpAsState(
        targetValue = when (animationState.value) {
            UpDownBounceAnimationState.Init -> 0.dp
            UpDownBounceAnimationState.Up -> 0.dp
            UpDownBounceAnimationState.Down -> 4.dp
        },
        animationSpec = tween(100),
        // Once the downward move has finished, bounce back up
        finishedListener = {
            if (animationState.value == UpDownBounceAnimationState.Down) {
                animationState.value = UpDownBounceAnimationState.Up
            }
        },
        label = "",
    )

    val currentStateKey = remember { mutableStateOf<Any?>(0) }

    // The key is a boolean, so the effect relaunches whenever the state enters or leaves Init;
    // setting Down again when it leaves is harmless.
    LaunchedEffect(key1 = animationState.value == UpDownBounceAnimationState.Init) {
        animationState.value = UpDownBounceAnimationState.Down
    }

    // This compares keys during composition, so a new stateKey resets to Init at once and restarts
    // the dip.
    if (currentStateKey.value != stateKey) {
        currentStateKey.value = stateKey
        animationState.value = UpDownBounceAnimationState.Init
    }

    // Content is rebuilt under each new stateKey, discarding state it remembered.
    key(stateKey) {
        Box(
            modifier = modifier.offset(y = offset),
            contentAlignment = Alignment.TopStart,
            content = content
        )
    }
}
