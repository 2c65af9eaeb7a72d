/*
 * Shows a read button that slides sideways on a spring as its visibility changes. A keyed effect
 * copies the incoming visible flag into local state, and that state picks both the offset target
 * and the spring stiffness.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.IntOffset
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.ui_core.compose.component.ReadButton
import kotlinx.coroutines.delay
import kotlin.math.roundToInt

@Composable
fun FirstReadEpisodeButton(
    book: Book?,
    visible: Boolean,
    onClick: () -> Unit,
    onImpEvent: () -> Unit,
) {
    // Only the effect below updates this, so it lags behind visible.
    val visibleState = remember { mutableStateOf(false) }
    // The bottom-margin dimension in whole pixels is the slide distance on each side of center.
    val distance = with(LocalDensity.current) {
        dimensionResource(id = R.dimen.i2i_remind_floating_bottom_margin).toPx()
    }.roundToInt()
    // The shown button sits distance pixels left of center and the hidden one sits distance pixels
    // right, so 48 px gives x = -48 or +48. Showing uses a stiffer spring than hiding.
    val slideOffset by animateIntOffsetAsState(
        targetValue = if (visibleState.value) {
            IntOffset(-distance, 0)
        } else {
            IntOffset(distance, 0)
        },
        animationSpec = spring(
            stiffness = if (visibleState.value) {
                Spring.StiffnessHigh
            } else {
                Spring.StiffnessMedium
            }
        ),
        label = "first_read_episode_offset_animation"
    )

    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier.offset {
                IntOffset(x = slideOffset.x, y = slideOffset.y)
            },
            contentAlignment = Alignment.TopStart
        ) {
            ReadButton(
                book = book,
                onclick = { onClick() }
            )
        }
    }

    // Restarts on every change of visible and cancels the pending run. On show it waits 200 ms,
    // reports the impression, then starts the slide, and a flip back within 200 ms skips both.
    LaunchedEffect(visible) {
        if (visible) {
            delay(200)
            onImpEvent()
        }
        visibleState.value = visible
    }
}
