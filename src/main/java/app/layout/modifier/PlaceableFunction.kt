package app.layout.modifier

import androidx.compose.ui.layout.Placeable

/**
 * Placement block passed to layout; every variant, including else, places the child at the origin.
 */
class PlaceableFunction(val placeable: Placeable, val variant: Int) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(p1: Placeable.PlacementScope) {
        when (variant) {
            0 -> p1.place(placeable, x = 0, y = 0)

            1 -> p1.place(placeable, x = 0, y = 0)

            2 -> p1.place(placeable, x = 0, y = 0)

            3 -> p1.place(placeable, x = 0, y = 0)

            4 -> p1.place(placeable, x = 0, y = 0)

            5 -> p1.place(placeable, x = 0, y = 0)

            6 -> p1.place(placeable, x = 0, y = 0)

            7 -> p1.place(placeable, x = 0, y = 0)

            else -> p1.place(placeable, x = 0, y = 0)
        }
    }
}
