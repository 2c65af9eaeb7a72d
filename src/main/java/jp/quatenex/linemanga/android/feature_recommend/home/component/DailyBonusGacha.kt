/*
 * Renders a floating daily-bonus gacha button whose width, scale and opacity come from four
 * Animatable values that two animation composables drive one after the other. A saveable flag
 * picks the phase: DailyBonusGachaAnimation drives width and label fade first, and its finish
 * callback flips the flag so DailyBonusGachaAppearingAnimation then drives alpha and scale. Each
 * lifecycle resume clears the flag, so the first phase runs again. The layout stacks a shadowed
 * background strip with a fading label under a gacha machine image, all clickable as one.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.feature_recommend.home.component.animation.DailyBonusGachaAnimation
import jp.quatenex.linemanga.android.feature_recommend.home.component.animation.DailyBonusGachaAppearingAnimation
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_10
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserveLifecycleEvent
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleOnClick
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.Lifecycle

@Composable
fun DailyBonusGacha(
    modifier: Modifier,
    isStart: Boolean?,
    isStartAnimation: Flow<Boolean>,
    onClickListener: () -> Unit
) {
    val floatingWidth = dimensionResource(id = R.dimen.daily_bonus_gacha_floating_width)
    val floatingExpandedWidth = dimensionResource(id = R.dimen.daily_bonus_gacha_floating_expanded_width)

    // Kept through configuration changes by rememberSaveable, while the Animatables below use
    // plain remember and restart from their initial values, so after recreation the phase can be
    // kept while width falls back to floatingWidth.
    val shouldAnimateMainPart = rememberSaveable { mutableStateOf(false) }

    val widthProgressState = remember { Animatable(floatingWidth.value) }
    val labelProgressState = remember { Animatable(0f) }

    // Only isStart == true starts at 0f; false and null both start at 1f, so the second phase then
    // begins fully visible and unscaled.
    val alphaProgressState = remember { Animatable(if (isStart == true) 0f else 1f) }
    val scaleProgressState = remember { Animatable(if (isStart == true) 0f else 1f) }

    // The flag picks which single animation composable is composed, so the two phases never run
    // their effects together.
    if (!shouldAnimateMainPart.value) {
        DailyBonusGachaAnimation(
            isStartAnimation = isStartAnimation,
            widthAnimate = widthProgressState,
            alphaAnimate = labelProgressState,
            offsetX = floatingWidth.value,
            offsetY = floatingExpandedWidth.value,
            isInitAnimationFinished = { shouldAnimateMainPart.value = true }
        )
    } else {
        DailyBonusGachaAppearingAnimation(
            isStart = isStart,
            alphaAnimate = alphaProgressState,
            scaleAnimate = scaleProgressState
        )
    }
    // Resetting on ON_RESUME recomposes the first phase, and its finish callback moves to the
    // second phase again.
    ObserveLifecycleEvent { event ->
        if (event == Lifecycle.Event.ON_RESUME) shouldAnimateMainPart.value = false
    }

    // Scale and alpha are pinned to 1f during the first phase so only width changes there; for
    // example with isStart == true, switching phases makes both read 0f until the appearing
    // animation moves them.
    val shouldWrapContent =
        modifier
            .width(widthProgressState.value.dp)
            .scale(
                if (!shouldAnimateMainPart.value) {
                    1f
                } else {
                    scaleProgressState.value
                }
            )
            .alpha(
                if (shouldAnimateMainPart.value) {
                    alphaProgressState.value
                } else {
                    1f
                }
            )
            .wrapContentHeight()

    // Clicks on the whole animated area, label and machine included, go to onClickListener.
    Box(
        modifier = shouldWrapContent.noRippleOnClick {
            onClickListener()
        },
        contentAlignment = Alignment.TopStart
    ) {
        // 背景
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .height(dimensionResource(id = R.dimen.daily_bonus_gacha_floating_height))
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart

        ) {
            // Captured here because drawBehind runs outside composition and cannot read
            // LocalContext itself.
            val context = LocalContext.current
            // Draws the shadow drawable behind the floating area
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .drawBehind {
                        // The drawable is looked up on every draw pass; if it resolves to null,
                        // nothing is drawn and the shadow is skipped.
                        ContextCompat.getDrawable(context, R.drawable.daily_bonus_gacha_floating_shadow)?.let { drawable ->
                            drawable.setBounds(0, 0, size.width.toInt(), size.height.toInt())
                            // Bounds were just set to the full draw size, so the shadow stretches
                            // over the whole strip.
                            drawIntoCanvas { canvas -> drawable.draw(canvas.nativeCanvas) }
                        }
                    }
                    .align(Alignment.TopCenter)
            )
            // The 4dp side padding keeps the background fill inside the shadow, leaving the shadow
            // visible at both edges.
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.daily_bonus_gacha_floating_bg_size))
                    .background(MangaBg_10)
                    .align(Alignment.TopCenter),
                contentAlignment = Alignment.TopStart
            )
            {
                // Its alpha follows labelProgressState, which starts at 0f, so the label is hidden
                // until the first phase raises it.
                Image(
                    painter = painterResource(id = R.drawable.daily_bonus_gacha_label),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = dimensionResource(id = R.dimen.daily_bonus_gacha_label_margin_end))
                        .width(dimensionResource(id = R.dimen.daily_bonus_gacha_label_width))
                        .wrapContentHeight()
                        .align(Alignment.CenterEnd)
                        .alpha(labelProgressState.value)
                )
            }
        }

        // Declared after the background Box, so the machine is drawn above the strip at the
        // bottom-right corner.
        Image(
            painter = painterResource(id = R.drawable.gacha_machine),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    end = 8.dp,
                    bottom = dimensionResource(id = R.dimen.daily_bonus_gacha_machine_margin_bottom)
                )
                .width(dimensionResource(id = R.dimen.daily_bonus_gacha_machine_width))
                .height(dimensionResource(id = R.dimen.daily_bonus_gacha_machine_height))
                .align(Alignment.BottomEnd)
        )
    }
}
