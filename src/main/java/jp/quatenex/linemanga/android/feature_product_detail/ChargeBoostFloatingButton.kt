/*
 * Renders a pill-shaped floating button with a stretched shadow, a label and an icon, whose width
 * and label opacity come from two Animatables. The button composable creates both Animatables at
 * the short width and zero alpha and passes them to the effect composable. Whenever count changes
 * to a positive value, the effect widens the button and fades the label in, waits, then shrinks
 * the button and fades the label out. Because the button reads both values while composing, each
 * animation frame recomposes it with the new width and alpha.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_30
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_12
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import kotlinx.coroutines.launch

@Composable
fun ChargeBoostFloatingButton(count: Int, onclick: () -> Unit) {
    // May be null; the drawBehind block then draws no shadow.
    val drawable = ResourcesCompat.getDrawable(LocalContext.current.resources, R.drawable.charge_boost_floating_shadow, null)

    val shortButtonWidth = dimensionResource(R.dimen.charge_boost_floating_short_width).value
    // remember keeps both Animatables across recompositions, so frames continue from the current
    // value instead of restarting at the initial value.
    val buttonAlphaAnimatable = remember { Animatable(0f) }
    val buttonWidthAnimatable = remember { Animatable(shortButtonWidth) }
    ChargeBoostFloatingExpandAnimationEffect(count, buttonAlphaAnimatable, buttonWidthAnimatable)

    Box(
        modifier = Modifier
            .width(buttonWidthAnimatable.value.dp)
            .height(dimensionResource(R.dimen.charge_boost_floating_height))
            .drawBehind {
                // Draws the shadow drawable behind the button
                drawable?.let {
                    // Bounds are reset on every draw to the Box's current size, so the shadow
                    // stretches with the animated width.
                    it.setBounds(0, 0, size.width.toInt(), size.height.toInt())
                    it.draw(drawContext.canvas.nativeCanvas)
                }
            },
        contentAlignment = Alignment.TopStart,
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.charge_boost_floating_size))
                .padding(horizontal = 4.dp)
                .clip(RoundedCornerShape(dimensionResource(R.dimen.charge_boost_floating_size) / 2))
                .background(MangaBg_30)
                .debouncingOnClick({ onclick() }, true),
        ) {
            // The icon is pinned 12dp from the right edge and the label's right edge sits 8dp left
            // of the icon. Widening the Box therefore reveals the label toward the left, and the
            // clip hides whatever lies outside the pill.
            val (chargeBoostFloatingText, chargeBoostFloatingImage) = createRefs()
            LMText(
                text = stringResource(R.string.charge_boost_floating_label),
                modifier = Modifier
                    .padding(bottom = 2.dp)
                    .alpha(buttonAlphaAnimatable.value)
                    .constrainAs(chargeBoostFloatingText) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        absoluteRight.linkTo(chargeBoostFloatingImage.absoluteLeft, margin = 8.dp)
                    },
                color = MangaText_12,
                fontSize = dpToSp(14.dp),
                fontWeight = FontWeight.Bold,
                letterSpacing = (-0.04).em,
                textAlign = TextAlign.Right,
            )

            Image(
                painter = painterResource(R.drawable.icon_charge_boost_floating),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(chargeBoostFloatingImage) {
                        end
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        absoluteRight.linkTo(parent.absoluteRight, margin = 12.dp)
                    },
            )
        }
    }
}

@Composable
fun ChargeBoostFloatingExpandAnimationEffect(
    count: Int,
    buttonAlphaAnimatable: Animatable<Float, AnimationVector1D>,
    buttonWidthAnimatable: Animatable<Float, AnimationVector1D>,
) {
    val shortButtonWidth = dimensionResource(R.dimen.charge_boost_floating_short_width).value
    val longButtonWidth = dimensionResource(R.dimen.charge_boost_floating_width).value
    // Keyed on count, so each change cancels the running animations and starts new ones from the
    // current values. For a count of zero or less, no new animation starts.
    LaunchedEffect(key1 = count) {
        if (count > 0) {
            // Width and alpha run in parallel child coroutines. Each coroutine's second animateTo
            // waits for its first to finish, and the tween delay counts from that point.
            launch {
                // Timeline in ms: the button widens from 0 to 400, then shrinks from 3600 (400 +
                // 3200) to 4000.
                buttonWidthAnimatable.animateTo(longButtonWidth, tween(400, 0, FastOutLinearInEasing))
                buttonWidthAnimatable.animateTo(shortButtonWidth, tween(400, 3200, FastOutLinearInEasing))
            }
            launch {
                // The label fades in from 200 to 500, so it turns opaque only after the widening
                // is mostly done. It fades out from 3500 (500 + 3000) to 3800, so it is already
                // transparent before the shrink ends at 4000.
                buttonAlphaAnimatable.animateTo(1f, tween(300, 200, FastOutLinearInEasing))
                buttonAlphaAnimatable.animateTo(0f, tween(300, 3000, FastOutLinearInEasing))
            }
        }
    }
}
