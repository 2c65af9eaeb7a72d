/*
 * Places five measured children: a main one at the left edge centred vertically, an optional side
 * one at the top right, and three stacked to its right. The caller must measure every placeable
 * and convert the offsets to pixels before this placement block runs.
 */
package app.compose

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Layout placement: the main placeable vertically centred at the start, an
 * optional side placeable at the top end, and three placeables stacked to the
 * right of the main one.
 */
class MultiBadgeLayout(
    private val layoutHeight: Int,
    private val measurable: Placeable,
    private val showSide: Boolean,
    private val sideMeasurable: Placeable,
    private val constraints: Constraints,
    private val measureScope: MeasureScope,
    private val gap: Dp,
    private val middleMeasurable: Placeable,
    private val offsetXYPx: Int,
    private val offsetYPx: Int,
    private val bottomMeasurable: Placeable,
    private val trailerMeasurable: Placeable,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        placementScope.run {
            measurable.place(
                x = 0,
                y = layoutHeight / 2 - measurable.measuredHeight / 2,
            )
            if (showSide) {
                // The gap is added after aligning to the right edge, so with maxWidth 300, width
                // 40 and a 4px gap the child lands at x 264.
                sideMeasurable.place(
                    x = constraints.maxWidth - sideMeasurable.measuredWidth + measureScope.run { gap.roundToPx() },
                    y = 0,
                )
            }
            middleMeasurable.place(
                x = measurable.width + offsetXYPx,
                y = offsetYPx,
            )
            // Sits below the middle child with a 2dp space, so a middle height of 20, offset 8 and
            // 2dp as 4px give y 32.
            bottomMeasurable.place(
                x = measurable.width + offsetXYPx,
                y = middleMeasurable.measuredHeight + offsetYPx + measureScope.run { 2.dp.roundToPx() },
            )
            trailerMeasurable.place(
                x = measurable.measuredWidth + offsetXYPx,
                y = layoutHeight - trailerMeasurable.measuredHeight - offsetYPx,
            )
        }
    }
}
