/*
 * Draws two vertical lines down the full height, inset pixels in from the left and right edges, as
 * a lambda-style draw callback that returns Unit.
 */
package app.scrollstate

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class EdgeLineDrawer(val color: Color, val inset: Float, val strokeWidth: Float) : Function1<Any?, Any> {

    override fun invoke(input: Any?): Any {
        val drawScope = (input as DrawScope)
        val width = drawScope.size.width
        val height = drawScope.size.height
        drawScope.drawLine(color, Offset(inset, 0.0f), Offset(inset, height), strokeWidth)
        drawScope.drawLine(color, Offset(width - inset, 0.0f), Offset(width - inset, height), strokeWidth)
        return Unit
    }
}
