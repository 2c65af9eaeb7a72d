/*
 * Positions a measured child at the centre of a width by height box when it is run as a placement
 * block.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.ui.layout.Placeable
import kotlin.math.roundToInt

class CenteredPlacement(
    @JvmField val width: Int,
    @JvmField val placeable: Placeable,
    @JvmField val height: Int,
) : Function1<Placeable.PlacementScope, Unit> {

    // Centers the placeable inside a width x height box
    override fun invoke(scope: Placeable.PlacementScope) {
        // For a box width of 100 and a child width of 41, this gives (100 - 41) / 2 = 29.5, which
        // rounds to 30.
        val x = ((this.width - placeable.width) / 2.0F).roundToInt()
        val y = ((this.height - placeable.height) / 2.0F).roundToInt()
        with(scope) {
            placeable.place(x, y)
        }
    }
}
