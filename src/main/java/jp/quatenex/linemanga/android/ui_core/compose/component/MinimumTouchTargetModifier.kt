/*
 * Makes a child report at least a minimum touch size, without changing how the child itself is
 * measured, and centers the child inside the larger area.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.DpSize
import kotlin.math.roundToInt

/**
 * Equality and hash depend only on the minimum size, so two instances with the same size compare
 * equal.
 */
private class MinimumTouchTargetModifier(
    val minimumTouchTargetSize: DpSize
) : LayoutModifier {
    override fun equals(other: Any?): Boolean {
        val otherModifier = other as? MinimumTouchTargetModifier ?: return false
        return minimumTouchTargetSize == otherModifier.minimumTouchTargetSize
    }

    override fun hashCode(): Int {
        return minimumTouchTargetSize.hashCode()
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // The child is measured with the incoming constraints unchanged, so it is never stretched.
        val placeable = measurable.measure(constraints)
        val width = maxOf(placeable.width, minimumTouchTargetSize.width.roundToPx())
        val height = maxOf(placeable.height, minimumTouchTargetSize.height.roundToPx())
        // A 30 × 20 px child with a 48 × 48 px minimum reports 48 × 48 and is placed at (9, 14). A
        // larger child keeps its own size and sits at 0.
        return layout(width, height) {
            // Center the measured content inside the enlarged touch area
            val x = ((width - placeable.width) / 2f).roundToInt()
            val y = ((height - placeable.height) / 2f).roundToInt()
            placeable.place(x, y)
        }
    }
}
