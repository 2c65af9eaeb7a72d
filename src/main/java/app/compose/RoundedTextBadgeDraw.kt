/*
 * Draws a rounded badge that fills the draw area and writes a label over it, centring the label by
 * the size of a layout result prepared ahead of time. The label itself is laid out again by the
 * text measurer with the given style when it is drawn.
 */
package app.compose

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Canvas block: draws a tinted rounded rectangle and the label centred on it.
 */
class RoundedTextBadgeDraw(
    private val backgroundColor: Color,
    private val cornerRadius: Dp,
    private val tintColor: Color,
    private val text: TextLayoutResult,
    private val textMeasurer: TextMeasurer,
    private val label: String,
    private val textStyle: TextStyle,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val radiusPx = cornerRadius.toPx()
            drawRoundRect(
                color = backgroundColor,
                cornerRadius = CornerRadius(radiusPx, radiusPx),
                colorFilter = ColorFilter.tint(tintColor),
            )
            // With an 80 by 24 area, a 50 by 14 text and 1dp as 2px, the label's top left lands at
            // x 15, y 3.
            val x = center.x - text.size.width / 2
            // Centred on the rectangle, lifted by 1dp.
            val y = center.y - text.size.height / 2 - 1.dp.roundToPx()
            drawText(
                textMeasurer = textMeasurer,
                text = label,
                topLeft = Offset(x, y),
                style = textStyle,
            )
        }
    }
}
