/*
 * Draws a rounded, open-ended border into a DrawScope, with the shape chosen by movingDirection. A
 * value of 0 traces the left, bottom and right edges with two rounded lower corners, and 1 traces
 * the left, top and right edges with two rounded upper corners. Any other value draws a single
 * filled dot. Instances can be passed where a one-argument lambda is expected, and they always
 * return Unit.
 */
package app.scrollstate

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

class CornerBorderDrawer(val color: Color, val inset: Float, val radius: Float, val strokeWidth: Float, val movingDirection: Int) : Function1<Any?, Any> {

    override fun invoke(input: Any?): Any {
        when (movingDirection) {
            0 -> {
                val drawScope = (input as DrawScope)
                val width = drawScope.size.width
                val height = drawScope.size.height
                // Each arc is drawn in a square box with sides of 2×radius. With width 100, height
                // 50, inset 2 and radius 8, the lower-left box spans x 2–18 and y 32–48, so the
                // arc meets the side line that stops at y 40 and the bottom line that starts at x
                // 10.
                val f = radius * 2
                drawScope.drawLine(color, Offset(inset, 0.0f), Offset(inset, height - radius - inset), strokeWidth)
                drawScope.drawArc(color, 90.0f, 90.0f, false, Offset(inset, height - f - inset), Size(f, f), style = Stroke(strokeWidth))
                drawScope.drawLine(color, Offset(radius + inset, height - inset), Offset(width - radius - inset, height - inset), strokeWidth)
                drawScope.drawArc(color, 0.0f, 90.0f, false, Offset(width - f - inset, height - f - inset), Size(f, f), style = Stroke(strokeWidth))
                drawScope.drawLine(color, Offset(width - inset, 0.0f), Offset(width - inset, height - radius - inset), strokeWidth)
            }

            1 -> {
                val drawScope2 = (input as DrawScope)
                val width2 = drawScope2.size.width
                val height2 = drawScope2.size.height
                val f2 = radius * 2
                drawScope2.drawLine(color, Offset(inset, height2), Offset(inset, radius + inset), strokeWidth)
                // Sweeps from 180° to 270°, the upper-left quarter, joining the left line at y
                // radius+inset to the top line.
                drawScope2.drawArc(color, 180.0f, 90.0f, false, Offset(inset, inset), Size(f2, f2), style = Stroke(strokeWidth))
                drawScope2.drawLine(color, Offset(radius + inset, inset), Offset(width2 - radius - inset, inset), strokeWidth)
                drawScope2.drawArc(color, 270.0f, 90.0f, false, Offset(width2 - f2 - inset, inset), Size(f2, f2), style = Stroke(strokeWidth))
                drawScope2.drawLine(color, Offset(width2 - inset, height2), Offset(width2 - inset, radius + inset), strokeWidth)
            }

            else -> {
                val drawScope3 = (input as DrawScope)
                // In this branch inset and radius+strokeWidth are read as dp and converted to
                // pixels: the dot is inset dp across, and its center sits radius+strokeWidth dp to
                // the right of the scope center.
                drawScope3.drawCircle(color = color, radius = with(drawScope3) { Dp(inset).toPx() } / 2, center = drawScope3.center + Offset(with(drawScope3) { Dp(radius + strokeWidth).toPx() }, 0.0f))
            }
        }
        return Unit
    }
}
