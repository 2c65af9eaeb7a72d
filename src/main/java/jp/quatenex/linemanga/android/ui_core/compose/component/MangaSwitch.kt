// MangaSwitch: the app's on/off switch: a rounded track with a thumb that slides to the checked side.
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.colors.themePrimary

/** False turns every MangaSwitch below it off for input. */
@JvmField
val LocalMangaSwitchEnabled: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { true }

/**
 * This is an alias of LocalMangaSwitchEnabled, not a separate local, and the same holds for the
 * two names below. Providing a value through any of them sets the key that MangaSwitch reads.
 */
@JvmField
val LocalSwitchFlag: ProvidableCompositionLocal<Boolean> = LocalMangaSwitchEnabled

@JvmField
val localSwitchFlag: ProvidableCompositionLocal<Boolean> = LocalMangaSwitchEnabled

@JvmField
val LocalMangaSwitchFlag: ProvidableCompositionLocal<Boolean> = LocalMangaSwitchEnabled

/**
 * This is the width of the switch box. SwitchStrokeWidth below is used as its height, and half
 * that height sets both the track's corner radius and the thumb centre's inset.
 */
val SwitchTrackLength: Dp = 44.dp
val SwitchStrokeWidth: Dp = 26.dp
/**
 * The thumb radius is 11dp against a 13dp inset on the 26dp track, which leaves 2dp between the
 * thumb and the track edge.
 */
private val ThumbDiameter: Dp = 22.dp
private val UncheckedTrackColor = Color(0xFFCCCCCC)
private val DisabledAlpha = 0.4f

@Composable
fun MangaSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
) {
    // A source passed in by the caller lets the caller observe presses. Otherwise one is created
    // and kept across recompositions.
    val source = interactionSource ?: remember { MutableInteractionSource() }
    // Input is allowed only when both the parameter and the composition local permit it.
    val active = enabled && LocalMangaSwitchEnabled.current
    // Animates towards 1 when checked and towards 0 when not. The thumb follows this value rather
    // than checked directly.
    val fraction by animateFloatAsState(if (checked) 1f else 0f, label = "MangaSwitch")
    // This holder is handed to switchContent and is overwritten with the animated value on each
    // recomposition.
    val thumbValue = remember { mutableStateOf(fraction) }
    thumbValue.value = fraction
    // Without a callback the box gets no toggleable modifier. It then takes no taps and exposes no
    // switch role to accessibility.
    val toggle = if (onCheckedChange != null) {
        Modifier.toggleable(
            value = checked,
            onValueChange = onCheckedChange,
            enabled = active,
            role = Role.Switch,
            interactionSource = source,
            indication = null,
        )
    } else {
        Modifier
    }
    Box(modifier = modifier.then(toggle).size(SwitchTrackLength, SwitchStrokeWidth)) {
        switchContent(active, checked, thumbValue, source)
    }
}

/** Draws the track and the thumb; thumbValue runs from 0 (off side) to 1 (on side). */
@Composable
fun BoxScope.switchContent(
    enabled: Boolean,
    checked: Boolean,
    thumbValue: MutableState<Float>,
    interactionSource: MutableInteractionSource,
) {
    // When disabled, the track is drawn at 40% opacity and the thumb at 80%.
    val alpha = if (enabled) 1f else DisabledAlpha
    val trackColor = (if (checked) themePrimary else UncheckedTrackColor).copy(alpha = alpha)
    Canvas(modifier = Modifier.fillMaxSize()) {
        val height = size.height
        drawRoundRect(color = trackColor, cornerRadius = CornerRadius(height / 2, height / 2))
        val radius = ThumbDiameter.toPx() / 2
        val inset = height / 2
        // The thumb centre moves from inset to width minus inset. With a 44dp by 26dp box that is
        // 13dp at 0 and 31dp at 1, so at 0.5 it sits at 22dp.
        val x = inset + (size.width - 2 * inset) * thumbValue.value
        drawCircle(color = Color.White.copy(alpha = if (enabled) 1f else 0.8f), radius = radius, center = Offset(x, height / 2))
    }
}
