package app.compose

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

// Places the placeable; if alignBottom, measures the measurable to its width and places it at the bottom.
internal class BottomAlignedLayout(
    private val measurable: Measurable,
    private val placeable: Placeable,
    private val constraints: Constraints,
    private val alignBottom: Boolean
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(placement: Placeable.PlacementScope) {
        with(placement) {
            placeable.place(0, 0)
            if (alignBottom) {
                // The width is capped to the placeable's width, and the minimums are cleared so
                // the measurable can be smaller.
                measurable.measure(constraints.copy(maxWidth = placeable.width, minWidth = 0, minHeight = 0)).also {
                    // Its bottom edge meets maxHeight, so a maxHeight of 800 and a height of 120
                    // give y 680.
                    it.place(0, constraints.maxHeight - it.height)
                }
            }
        }
    }
}
