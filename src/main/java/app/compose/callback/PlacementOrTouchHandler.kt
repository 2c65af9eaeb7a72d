/*
 * Kinds 0 and 1 offset a Placeable during placement, using the same formulas as the layout
 * policies. The secondary constructor builds kind 2, a touch handler for a rating from 0 to 5. In
 * that kind, target is the rating state, owner is the change callback, cellSize is the width of
 * one step in touch coordinates, and padding is the value that the rating is compared with when
 * the gesture ends.
 */
package app.compose.callback

import android.view.MotionEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Dp
import kotlin.math.floor

class PlacementOrTouchHandler(
    private val target: Any?,
    private val owner: Any?,
    private val cellSize: Float,
    private val padding: Float,
    private val kind: Int,
) : (Any?) -> Any? {

    constructor(
        cellSize: Float,
        expanded: MutableState<Float>,
        padding: Float,
        onValueChanged: (Any?) -> Unit,
    ) : this(expanded, onValueChanged, cellSize, padding, 2)

    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> with(p1 as Placeable.PlacementScope) {
            (target as Placeable).place(-with(owner as MeasureScope) { Dp((cellSize - padding) / 2).roundToPx() }, 0)
        }
        1 -> with(p1 as Placeable.PlacementScope) {
            val scope = owner as MeasureScope
            (target as Placeable).placeRelative(
                -(with(scope) { Dp(cellSize).toPx() }.toInt()),
                -(with(scope) { Dp(padding).toPx() }.toInt())
            )
        }
        else -> {
            val event = p1 as MotionEvent
            // Actions are the MotionEvent codes: 0 down, 1 up, 2 move, 3 cancel. Every action
            // returns true, so the event is always consumed.
            val value = when (event.action) {
                1 -> {
                    // The callback fires only if the final rating differs from padding, so ending
                    // a gesture with no change reports nothing.
                    if (padding != (target as MutableState<Float>).value) {
                        (owner as (Any?) -> Unit)(target.value)
                    }
                    true
                }
                0, 2 -> {
                    // Rating from the touch position, clamped to 0..5.
                    var rating = floor(event.x / cellSize) + 1
                    // With cellSize 40, x 95 gives floor(2.375) + 1 = 3, while x -50 gives -1,
                    // which is clamped to 0.
                    if (rating < 0f) rating = 0f else if (rating > 5f) rating = 5f
                    if (rating != (target as MutableState<Float>).value) target.value = rating
                    true
                }
                // Cancel ends the gesture the same way up does, so a dragged rating is still
                // reported.
                3 -> {
                    if (padding != (target as MutableState<Float>).value) {
                        (owner as (Any?) -> Unit)(target.value)
                    }
                    true
                }
                else -> true
            }
            value
        }
    }
}
