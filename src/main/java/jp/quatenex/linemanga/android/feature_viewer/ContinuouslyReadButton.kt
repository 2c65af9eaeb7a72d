/*
 * A debounced, pill-shaped button that calls onClickReadMoreButton and shows the given text
 * followed by a chevron icon. It has a fixed size of 133 by 44 dp, a thin rounded border and a
 * soft drop shadow. The modifier chain first adds the click handler, then fixes the size, draws
 * the border and paints the shadowed white fill behind the content. The text and the chevron are
 * grouped in a row that is centred inside the box.
 */
package jp.quatenex.linemanga.android.feature_viewer

import android.graphics.Paint
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.colors.LightBorderColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.LightShadowColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.LightTextColor
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
internal fun ContinuouslyReadButton(
    modifier: Modifier = Modifier,
    text: String,
    onClickReadMoreButton: () -> Unit,
) {
    val shadowColor = LightShadowColor
    // 22 dp is half of the 44 dp height, so both ends of the outline and of the painted fill are
    // full semicircles.
    val cornerRadius = 22.dp
    // The context is read during composition so that the drawBehind lambda can turn dp into pixels
    // using the display density.
    val context = LocalContext.current
    Box(
        modifier = modifier
            .debouncingOnClick {
                onClickReadMoreButton()
            }
            .size(width = 133.dp, height = 44.dp)
            .border(width = 0.5.dp, color = LightBorderColor, shape = RoundedCornerShape(cornerRadius))
            .drawBehind {
                // Soft shadow drawn behind the rounded button outline
                val density = context.resources.displayMetrics.density
                // A fresh platform Paint is built on each draw pass, with a white fill and a
                // shadow layer.
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = android.graphics.Color.WHITE
                    // The blur radius is 2 dp and the shadow is offset 1 dp downward with no
                    // horizontal offset. At density 3 this gives a 6 px blur and a 3 px downward
                    // offset.
                    setShadowLayer(2 * density, 0f, density, shadowColor.toArgb())
                }
                // The native canvas allows the platform Paint and its shadow layer to be used. The
                // rect covers the whole measured size and uses the same corner radius as the
                // border, so the fill lines up with the outline.
                drawIntoCanvas { canvas ->
                    canvas.nativeCanvas.drawRoundRect(
                        0f,
                        0f,
                        size.width,
                        size.height,
                        cornerRadius.toPx(),
                        cornerRadius.toPx(),
                        paint,
                    )
                }
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // The box aligns content to the top start, but this row overrides that with Center, so the
        // text and chevron sit in the middle.
        Row(
            modifier = Modifier.align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // 19.5 is 1.5 times the 13 font size, which gives a line height of one and a half
            // lines.
            LMText(
                text = text,
                color = LightTextColor,
                fontSize = 13.dp.dpToSp(),
                fontWeight = FontWeight.W600,
                lineHeight = 19.5f.dp.dpToSp(),
            )

            Spacer(Modifier.width(4.dp))

            // With a null contentDescription the chevron is purely decorative, so only the text
            // describes the button.
            Image(
                imageVector = ImageVector.vectorResource(R.drawable.icon_chevron_h12),
                contentDescription = null,
            )
        }
    }
}
