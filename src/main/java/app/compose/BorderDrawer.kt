/*
 * Draws a composable's content and then a thin outline around the whole draw area, as a function
 * value for a content-drawing modifier. The variant number picks a branch, but every branch runs
 * the same two calls in the same order.
 */
package app.compose

import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * `drawWithContent` block: draws the content, then a 0.5dp outline over it.
 */
class BorderDrawer(
    private val variant: Int,
    private val color: SolidColor,
) : (ContentDrawScope) -> Unit {
    override fun invoke(contentScope: ContentDrawScope) {
        when (variant) {
            0 -> {
                with(contentScope) {
                    drawContent()
                    // drawRect with no size covers the scope's full size, and 0.5dp is converted
                    // to pixels on each call, so at density 2 the stroke is 1px wide.
                    drawRect(brush = color, style = Stroke(width = 0.5.dp.toPx()))
                }
            }
            1 -> {
                with(contentScope) {
                    drawContent()
                    drawRect(brush = color, style = Stroke(0.5.dp.toPx()))
                }
            }
            else -> {
                with(contentScope) {
                    drawContent()
                    drawRect(
                        brush = color,
                        style = Stroke(width = 0.5.dp.toPx()),
                    )
                }
            }
        }
    }
}
