/*
 * Draw callbacks in which width is a dp value converted to pixels with the scope's density. Kind 0
 * draws the node's content and then a line along its bottom edge. The other kinds fill the whole
 * drawing area with a rounded rectangle in color.
 */
package app.compose.callback

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

class DrawModifier(private val kind: Int, private val color: Color, private val width: Float) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> with(p1 as ContentDrawScope) {
                // The content is drawn first so the line paints over it.
                drawContent()
                val w = size.width
                val bottom = size.height
                val strokeWidth = Dp(width).toPx()
                // The stroke is centred on y = height, so half of it falls below the bounds; width
                // 2 at density 3 gives a 6 px stroke with 3 px outside.
                drawLine(color, Offset(0.0f, bottom), Offset(w, bottom), strokeWidth)
            }
            1 -> with(p1 as DrawScope) {
                val pxRadius = Dp(width).toPx()
                drawRoundRect(color = color, cornerRadius = CornerRadius(pxRadius))
            }
            else -> with(p1 as DrawScope) {
                val pxRadius = Dp(width).toPx()
                drawRoundRect(color = color, cornerRadius = CornerRadius(pxRadius))
            }
        }
    }
}
