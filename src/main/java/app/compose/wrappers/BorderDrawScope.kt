/*
 * Draws the content first and then a rectangular border on top of it, as a draw-with-content
 * block.
 */
package app.compose.wrappers

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

class BorderDrawScope(
        private val borderWidth: Float,
        private val color: SolidColor,
        private val stroke: Stroke,
        // Every mode draws the same border
        private val mode: Int,
) : (ContentDrawScope) -> Unit {
    override fun invoke(drawWithContent: ContentDrawScope) {
        drawWithContent.run {
            drawContent()
            // Insetting by half of borderWidth keeps a centred stroke of that width inside the
            // bounds: with borderWidth 4 on 100×50, the rect is 96×46 at (2, 2), so the stroke
            // spans 0 to 100.
            drawRect(
                brush = color,
                topLeft = Offset(borderWidth / 2, borderWidth / 2),
                size = Size(
                    size.width - borderWidth,
                    size.height - borderWidth
                ),
                style = stroke
            )
        }
    }
}
