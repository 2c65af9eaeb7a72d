/*
 * Places the measured placeable at y 0 and at an x taken from the Dp offset, converted to pixels
 * through the measure scope; kinds 1–3, 5–10 and 13 use +offset, and every other kind uses
 * -offset.
 */
package app.compose.screens2

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp

class PlacedOffsetLayout(val placeable: Placeable, val scope: MeasureScope, val offset: Dp, val kind: Int) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placementScope: Placeable.PlacementScope) {
        with(placementScope) {
            when (kind) {
                0, 11, 12, 14 -> placeable.place(with(scope) { (-offset).roundToPx() }, 0)
                1, 2, 3, 5, 6, 7, 8, 9, 10, 13 -> placeable.place(with(scope) { (offset).roundToPx() }, 0)
                // This negates the pixel count after rounding, whereas the left-shift branches
                // round the negated Dp value.
                4 -> placeable.place(-with(scope) { (offset).roundToPx() }, 0)
                else -> placeable.place(with(scope) { (-offset).roundToPx() }, 0)
            }
        }
    }
}
