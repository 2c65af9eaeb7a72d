/*
 * Draws an optional solid colour rectangle, then the node's own content, so the content stays
 * above the overlay.
 */
package app.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp

internal class OverlayDrawer(
    private val color: Color,
    private val enabled: Boolean,
    private val edge: Int,
    private val offsetDp: Dp
) : (ContentDrawScope) -> Unit {
    override fun invoke(drawScope: ContentDrawScope) { // Paint a colour overlay which has vertical offset on the view.
        if (enabled) {
            // Only edge 0 shifts the rectangle up, by offsetDp in pixels; for example, 8 dp at
            // density 2 gives -16f.
            val yOffset = if (edge == 0) -with(drawScope) { offsetDp.toPx() } else 0f
            drawScope.drawRect(color = color, topLeft = Offset(0f, yOffset))
        }
        drawScope.drawContent()
    }
}
