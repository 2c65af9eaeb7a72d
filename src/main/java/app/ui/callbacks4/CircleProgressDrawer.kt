/*
 * Draws a circular progress indicator: a full background circle, then a pie-slice arc for the
 * progress ratio, inset from every edge by drawOffset.
 */
package app.ui.callbacks4

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class CircleProgressDrawer(
    val backgroundColorHex: Long,
    val progressAreaColorHex: Long,
    val progressRatio: Float,
    val drawOffset: Float
) : (DrawScope) -> Unit {
    override operator fun invoke(scope: DrawScope) {
        // The colors are packed Compose color values, not ARGB ints
        scope.drawCircle(Color(backgroundColorHex.toULong()))
        // A negative sweep runs counterclockwise from the top start angle. For example, a ratio of
        // 0.25 gives -90 degrees, a quarter circle.
        val sweepAngle = -360 * progressRatio
        val strokeOffset = Offset(drawOffset, drawOffset)
        val doubled = drawOffset * 2
        // Taking off twice the offset keeps the arc inset equally on both sides.
        val arcSize = Size(scope.size.width - doubled, scope.size.height - doubled)
        scope.drawArc(
            color = Color(progressAreaColorHex.toULong()),
            startAngle = -90f,
            sweepAngle = sweepAngle,
            useCenter = true,
            topLeft = strokeOffset,
            size = arcSize
        )
    }
}
