/*
 * Paints only a soft shadow for a rounded rectangle that fills the draw scope. The rectangle is
 * filled with a fully transparent copy of the color, while the shadow layer on the framework paint
 * uses the same color at 20% alpha. The radius, the offsets and the corner radius are all given in
 * dp and converted to pixels with the scope's density.
 */
package app.scrollstate

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp

class ShadowDrawLambda(val color: Color, val shadowRadius: Float, val shadowDx: Float, val shadowDy: Float, val cornerRadius: Float) : Function1<DrawScope, Unit> {
    override fun invoke(p1: DrawScope) {
        val transparent = color.copy(alpha = 0f).toArgb()
        val shadowColor = color.copy(alpha = 0.2f).toArgb()
        p1.drawIntoCanvas { canvas ->
            val paint = Paint().apply {
                asFrameworkPaint().apply {
                    this.color = transparent
                    // Blur radius and x and y offsets are converted from dp here; for example, a
                    // radius of 4 at density 2 blurs over 8 px.
                    setShadowLayer(
                        with(p1) { shadowRadius.dp.toPx() },
                        with(p1) { shadowDx.dp.toPx() },
                        with(p1) { shadowDy.dp.toPx() },
                        shadowColor
                    )
                }
            }
            // The same corner radius is passed for x and y, so the corners are circular arcs
            // rather than elliptical ones.
            canvas.drawRoundRect(
                0f,
                0f,
                p1.size.width,
                p1.size.height,
                with(p1) { cornerRadius.dp.toPx() },
                with(p1) { cornerRadius.dp.toPx() },
                paint
            )
        }
    }
}
