/*
 * Draws a divider decoration whose form depends on style, using a color that is passed as a Long
 * and unpacked into a Color. Style 0 fills the whole area behind the content. Style 1 draws a 1dp
 * line across the vertical middle, on top of the content. Any other style draws only a 4dp line
 * along the bottom edge and never draws content. When visible is false, only the content, if any,
 * is drawn.
 */
package app.compose

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

class DividerDrawer(
    val style: Int,
    val color: Long,
    val visible: Boolean,
) : Function1<Any, Any> {
    public override fun invoke(target: Any): Any {
        when (style) {
            0 -> {
                // Styles 0 and 1 require a ContentDrawScope target; any other type throws at this
                // cast.
                val contentDrawScope = target as ContentDrawScope
                if (visible) {
                    contentDrawScope.drawRect(
                        color = Color(color.toULong()),
                    )
                }
                // Content is drawn after the fill, so the rectangle acts as a background.
                contentDrawScope.drawContent()
            }
            1 -> {
                val contentDrawScope2 = target as ContentDrawScope
                contentDrawScope2.drawContent()
                if (visible) {
                    contentDrawScope2.drawLine(
                        color = Color(color.toULong()),
                        start = Offset(0f, contentDrawScope2.size.height / 2),
                        end = Offset(
                            contentDrawScope2.size.width,
                            contentDrawScope2.size.height / 2,
                        ),
                        strokeWidth = with(contentDrawScope2) { 1.dp.toPx() },
                    )
                }
            }
            else -> {
                // Half the stroke is subtracted so the line's bottom edge meets the bottom of the
                // area; for example, a height of 100px at density 2 gives an 8px stroke centered
                // at y 96, covering 92 to 100.
                val drawScope = target as DrawScope
                if (visible) {
                    drawScope.drawLine(
                        color = Color(color.toULong()),
                        start = Offset(
                            0f,
                            drawScope.size.height - drawScope.density * 4.dp.value / 2,
                        ),
                        end = Offset(
                            drawScope.size.width,
                            drawScope.size.height - drawScope.density * 4.dp.value / 2,
                        ),
                        strokeWidth = drawScope.density * 4.dp.value,
                    )
                }
            }
        }
        // The result is Unit for every style.
        return Unit
    }
}
