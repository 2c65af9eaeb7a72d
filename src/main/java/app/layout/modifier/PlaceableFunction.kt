/*
 * Placement block handed to layout() by ModifierLayoutFunction; it positions the measured child at
 * the layout's top-left corner.
 */
package app.layout.modifier

import androidx.compose.ui.layout.Placeable

class PlaceableFunction(val placeable: Placeable, val variant: Int) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(p1: Placeable.PlacementScope) {
        // Every branch, including else, calls place(0, 0), so the variant value never changes the
        // result. Unlike placeRelative, place does not mirror positions in right-to-left layouts.
        when (variant) {
            0 -> with(p1) { placeable.place(0, 0) }

            1 -> with(p1) { placeable.place(0, 0) }

            2 -> with(p1) { placeable.place(0, 0) }

            3 -> with(p1) { placeable.place(0, 0) }

            4 -> with(p1) { placeable.place(0, 0) }

            5 -> with(p1) { placeable.place(0, 0) }

            6 -> with(p1) { placeable.place(0, 0) }

            7 -> with(p1) { placeable.place(0, 0) }

            else -> with(p1) { placeable.place(0, 0) }
        }
    }
}
