/*
 * Draws a 4dp horizontal line along the bottom edge of the draw area in the given color, but only
 * when variant is 0.
 */
package app.tracking.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/**
 * color holds packed Color bits, which are turned back into a Color through toULong.
 */
class BehindLineDrawer(val variant: Int, val color: Long): Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        // Only variant 0 draws anything
        if (variant == 0) {
            drawScope.apply {
                // 下端に沿って横線を描画
                val strokeWidth = 4.dp.toPx()
                // Moving the line up by half the stroke keeps the whole stroke inside the bounds:
                // with a height of 100px and an 8px stroke, y is 96.
                val y = size.height - strokeWidth / 2
                val l = Offset(0F, y)
                val r = Offset(size.width, y)
                drawLine(Color(color.toULong()), l, r, strokeWidth = strokeWidth)
            }
        }
    }
}
