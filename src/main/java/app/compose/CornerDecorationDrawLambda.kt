/*
 * Implements a drawing callback for a DrawScope, with two modes picked by the public constructor
 * that is used. Mode 0 fills a rounded rectangle over the whole draw area and then outlines it.
 * Mode 1 paints a square of side sizeDp, split along its diagonal, using both colours.
 */
package app.compose

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

class CornerDecorationDrawLambda private constructor(val mode: Int, val fillColor: Color, val strokeColor: Color, val sizeDp: Dp) : (Any?) -> Any? {
    /**
     * Puts sizeDp first and selects mode 0, where sizeDp is the corner radius and strokeColor is
     * the outline colour.
     */
    constructor(sizeDp: Dp, fillColor: Color, strokeColor: Color) : this(0, fillColor, strokeColor, sizeDp)
    /**
     * Puts the colours first and selects mode 1, where sizeDp is the side of the square: fillColor
     * paints the upper-right triangle and strokeColor the lower-left one.
     */
    constructor(fillColor: Color, strokeColor: Color, sizeDp: Dp) : this(1, fillColor, strokeColor, sizeDp)
    /**
     * The argument must be a DrawScope or the cast throws, and every branch returns Unit. In mode
     * 1, 10dp at density 2 gives a 20px square no matter how large the draw area is.
     */
    override operator fun invoke(p1: Any?): Any? = when (mode) {
        // Filled rounded rect with a 1px outline of the same corner radius.
        0 -> with(p1 as DrawScope) { val canvas = drawContext.canvas; val radiusPx = sizeDp.toPx(); val paint = Paint(); paint.color = fillColor; paint.strokeWidth = 0f; paint.style = PaintingStyle.Fill; canvas.drawRoundRect(0f, 0f, size.width, size.height, radiusPx, radiusPx, paint); val cornerRadius = CornerRadius(radiusPx); val strokePaint = Paint(); strokePaint.color = strokeColor; strokePaint.style = PaintingStyle.Stroke; strokePaint.strokeWidth = 1.0f; canvas.drawRoundRect(0f, 0f, size.width, size.height, cornerRadius.x, cornerRadius.y, strokePaint); Unit }
        // Square split along its diagonal into two triangles.
        else -> with(p1 as DrawScope) { val path = Path(); path.moveTo(0f, 0f); path.lineTo(sizeDp.toPx(), 0f); path.lineTo(sizeDp.toPx(), sizeDp.toPx()); path.lineTo(0f, 0f); path.close(); drawPath(path, fillColor); val path1 = Path(); path1.moveTo(0f, 0f); path1.lineTo(sizeDp.toPx(), sizeDp.toPx()); path1.lineTo(0f, sizeDp.toPx()); path1.lineTo(0f, 0f); drawPath(path1, strokeColor); Unit }
    }
}
