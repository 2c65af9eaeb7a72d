/*
 * Strokes the left, bottom and right edges of the draw area, and when closed is true also the top
 * edge. The path is inset by half the stroke width so that the line stays inside the bounds.
 */
package app.home

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

class BorderDrawFunction(
    private val color: Color,
    private val strokeWidth: Dp,
    private val closed: Boolean,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val strokeWidthPx = with(drawScope) { strokeWidth.toPx() }
        val halfStroke = strokeWidthPx / 2
        // left also serves as the top coordinate because the inset is the same on both axes. For
        // example, a 2px stroke places the path 1px in from the left and top edges.
        val left = 0f + halfStroke
        val right = drawScope.size.width - halfStroke
        val bottom = drawScope.size.height - halfStroke
        val path = Path()
        path.moveTo(left, left)
        path.lineTo(left, bottom)
        path.lineTo(right, bottom)
        path.lineTo(right, left)
        // When closed is false the top stays open, leaving a U shape. Square caps extend each open
        // end by half the stroke width.
        if (closed) path.lineTo(left, left)
        drawScope.drawPath(
            path = path,
            color = color,
            style = Stroke(strokeWidthPx, cap = StrokeCap.Square),
        )
    }
}
