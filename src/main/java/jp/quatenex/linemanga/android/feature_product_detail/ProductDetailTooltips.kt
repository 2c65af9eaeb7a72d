/*
 * Two composables each show a tooltip that fades in, stays for three seconds, fades out over one
 * second and then calls the caller's dismiss callback. Each keeps its own visibility flag, which a
 * single coroutine turns off before it reports the dismissal. The two differ only in the content
 * lambda they animate.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

@Composable
fun AlarmTooltip(
    modifier: Modifier,
    onDismissTooltip: () -> Unit
) {
    // The flag starts true so fadeIn plays on entry, and remember keeps it through recompositions.
    val visible = remember { mutableStateOf(true) }
    AnimatedVisibility(
        visible = visible.value,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut(tween(1000, easing = FastOutLinearInEasing)),
        content = alarmOffTooltipLambda
    )
    // Shown for 3 seconds, then faded out over 1 second before being dismissed.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the timer starts once per entry into composition and recompositions do
        // not restart it. If the tooltip leaves composition earlier, the coroutine is cancelled
        // and onDismissTooltip never runs.
        delay(3000)
        visible.value = false
        // Matches the 1000 ms exit tween, so the callback fires only after the fade has finished.
        delay(1000)
        onDismissTooltip()
    }
}

@Composable
fun SubscribeTooltip(
    modifier: Modifier,
    onDismissTooltip: () -> Unit
) {
    val visible = remember { mutableStateOf(true) }
    AnimatedVisibility(
        visible = visible.value,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut(tween(1000, easing = FastOutLinearInEasing)),
        content = subscribeTooltipLambda
    )
    // Shown for 3 seconds, then faded out over 1 second before being dismissed.
    LaunchedEffect(Unit) {
        delay(3000)
        visible.value = false
        // Must track the exit tween's 1000 ms if that duration changes.
        delay(1000)
        onDismissTooltip()
    }
}
