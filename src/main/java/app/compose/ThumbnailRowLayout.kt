/*
 * Lays out a row: a main child at the left edge and a trailing child at the right edge, both
 * centred on half the layout height, an optional side child at the top right, and two labels
 * stacked beside the main child around the same centre line. All placeables must be measured and
 * the offsets converted to pixels before the placement block runs.
 */
package app.compose

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Layout placement: the main placeable vertically centred at the start, an
 * optional side placeable at the top end, two labels beside the main one and
 * a trailing placeable vertically centred at the end.
 */
class ThumbnailRowLayout(
    private val layoutHeight: Int,
    private val measurable: Placeable,
    private val showSide: Boolean,
    private val sideMeasurable: Placeable,
    private val constraints: Constraints,
    private val measureScope: MeasureScope,
    private val gap: Dp,
    private val topLabelMeasurable: Placeable,
    private val offsetXYPx: Int,
    private val bottomLabelMeasurable: Placeable,
    private val trailerMeasurable: Placeable,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        val centerY = layoutHeight / 2
        placementScope.run {
            measurable.place(
                x = 0,
                y = centerY - measurable.measuredHeight / 2,
            )
            if (showSide) {
                sideMeasurable.place(
                    x = constraints.maxWidth - sideMeasurable.measuredWidth + measureScope.run { gap.roundToPx() },
                    y = 0,
                )
            }
            // With layout height 100, label heights 20 and 16 and 6dp as 6px, the top label sits
            // at y 32 and the bottom label at y 62.
            topLabelMeasurable.place(
                x = measurable.measuredWidth + offsetXYPx,
                y = centerY - topLabelMeasurable.measuredHeight / 2 - bottomLabelMeasurable.measuredHeight / 2,
            )
            bottomLabelMeasurable.place(
                x = measurable.width + offsetXYPx,
                y = centerY - topLabelMeasurable.measuredHeight / 2 + bottomLabelMeasurable.measuredHeight +
                    measureScope.run { 6.dp.roundToPx() },
            )
            // Right-aligned with no gap added, unlike the side child.
            trailerMeasurable.place(
                x = constraints.maxWidth - trailerMeasurable.measuredWidth,
                y = centerY - trailerMeasurable.measuredHeight / 2,
            )
        }
    }
}
