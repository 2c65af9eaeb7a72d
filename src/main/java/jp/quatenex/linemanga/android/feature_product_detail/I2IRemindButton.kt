/*
 * Draws a 160 by 44 dp pill-shaped floating button, centred horizontally, holding two bold labels
 * and a tinted arrow, and slides it up by a dimension-resource margin while it is displayed. The
 * isRemind parameter does not move the button directly. A LaunchedEffect keyed on it first waits
 * and reports an impression, then sets a local flag. That flag picks both the target offset and
 * the spring stiffness. A soft shadow is painted around the pill before the content is drawn, and
 * taps go through debouncingOnClick to onClick.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.animation.core.animateIntOffsetAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_26
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_32
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_14
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_16
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_17
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import kotlinx.coroutines.delay
import kotlin.math.roundToInt

// i2i リマインドのフローティングボタン
@Composable
fun I2IRemindButton(
    isRemind: Boolean,
    onClick: () -> Unit,
    onImpEvent: () -> Unit,
) {
    // A local flag kept apart from isRemind, so the slide starts only after the delayed impression
    // callback below. It starts false, so the first composition sits at zero offset.
    val isCurrentDisplayed = remember { mutableStateOf(false) }
    // Converted to whole pixels because IntOffset takes Ints. For example, 16 dp at a density of
    // 2.75 gives 44.0 px, which rounds to 44.
    val bottomMarginPx: Int = LocalDensity.current.run {
        dimensionResource(R.dimen.i2i_remind_floating_bottom_margin).toPx().roundToInt()
    }
    // 表示中は下マージン分だけ上にずらす offset (px)
    val offset = animateIntOffsetAsState(
        targetValue = if (isCurrentDisplayed.value) {
            // A negative y offset moves the button up by exactly the margin.
            IntOffset(0, -bottomMarginPx)
        } else {
            IntOffset(0, 0)
        },
        animationSpec = spring(
            stiffness = if (isCurrentDisplayed.value) {
                10000f // リマインドボタンを bottomMarginPx 分上に移動した位置に素早く移動する
            } else {
                // A softer spring is used on the way back to zero, so returning is slower than the
                // snap upward.
                1500f
            }
        ),
        label = "i2i_remind_offset_animation"
    )
    val backgroundColor = MangaBg_26
    val shadowColor = MangaLine_14
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // 中央寄せでボタンを配置
        Box(
            modifier = Modifier.offset { offset.value },
            contentAlignment = Alignment.TopStart
        ) {
            Box(
                modifier = Modifier
                    .width(160.dp)
                    .height(44.dp)
                    .drawWithContent {
                        // 影を描いてから中身を描く
                        drawIntoCanvas { canvas ->
                            val paint = Paint()
                            // The transparent fill means only the shadow layer of this rectangle
                            // shows. Its 8 dp blur with zero x and y offset spreads evenly on all
                            // sides.
                            paint.asFrameworkPaint().apply {
                                color = android.graphics.Color.TRANSPARENT
                                setShadowLayer(8.dp.toPx(), 0f, 0f, shadowColor.toArgb())
                            }
                            // A 22 dp corner radius is half the 44 dp height and matches the Row's
                            // RoundedCornerShape, so the shadow follows the visible pill outline.
                            canvas.drawRoundRect(0f, 0f, size.width, size.height, 22.dp.toPx(), 22.dp.toPx(), paint)
                        }
                        drawContent()
                    }
                    .graphicsLayer { clip = false },
                contentAlignment = Alignment.TopStart
            ) {
                // The clip is applied on the Row, not on the shadowed Box. This keeps the
                // background and click feedback inside the rounded shape while the shadow drawn
                // around it stays visible.
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(22.dp))
                        .drawBehind { drawRect(backgroundColor) }
                        .debouncingOnClick({ onClick() }, true),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    LMText(
                        text = stringResource(id = R.string.i2i_remind_floating_label_1),
                        color = MangaText_17,
                        fontSize = 13.dp.dpToSp(),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    // The second label sits directly after the first, and the two differ only in
                    // colour.
                    LMText(
                        text = stringResource(id = R.string.i2i_remind_floating_label_2),
                        color = MangaText_16,
                        fontSize = 13.dp.dpToSp(),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                    Image(
                        imageVector = ImageVector.vectorResource(id = R.drawable.icon_arrow_h16),
                        // decorative
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(MangaBg_32)
                    )
                }
            }
        }
    }

    // Keyed on isRemind, so each change cancels any pending delay and restarts the effect. If
    // isRemind turns false within 200 ms, onImpEvent is skipped and the flag goes straight to
    // false.
    LaunchedEffect(key1 = isRemind) {
        if (isRemind) {
            // display delay
            delay(200L)
            // Fires once for each change of isRemind to true that lasts 200 ms, before the button
            // starts to slide up.
            onImpEvent()
        }
        // When isRemind is false, this runs at once with no delay, so the button springs back to
        // zero offset immediately.
        isCurrentDisplayed.value = isRemind
    }
}
