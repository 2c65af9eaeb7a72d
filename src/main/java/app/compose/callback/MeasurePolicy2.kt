/*
 * Layout callbacks that let a child take more room than it reports. Kind 0 widens the maximum
 * width and shifts the child left. The other kinds measure normally but shrink the reported size,
 * so the child overhangs every edge evenly.
 */
package app.compose.callback

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

class MeasurePolicy2(
    private val horizontalPadding: Float,
    private val verticalPadding: Float,
    private val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any = when (kind) {
        0 -> {
            val scope = p1 as MeasureScope
            val measurable = p2 as Measurable
            // The maximum width grows by horizontalPadding + verticalPadding dp, and the child
            // moves left by half their difference; with 16 and 8 dp, that is 24 dp more width and
            // a 4 dp shift.
            val measured = measurable.measure(
                (p3 as Constraints).copy(
                    maxWidth = p3.maxWidth + with(scope) { Dp(horizontalPadding + verticalPadding).roundToPx() }
                )
            )
            scope.layout(measured.width, measured.height) {
                with(measured) {
                    place(-with(scope) { Dp((horizontalPadding - verticalPadding) / 2).roundToPx() }, 0)
                }
            }
        }
        else -> {
            val scope = p1 as MeasureScope
            val measured = (p2 as Measurable).measure(p3 as Constraints)
            // At density 2 with horizontalPadding 4, a 100 px child reports 84 px and, placed at
            // -8, overhangs 8 px on each side; toInt truncates rather than rounds.
            scope.layout(
                measured.width - with(scope) { Dp(2.0f * horizontalPadding).toPx() }.toInt(),
                measured.height - with(scope) { Dp(2.0f * verticalPadding).toPx() }.toInt(),
            ) {
                with(measured) {
                    placeRelative(
                        -with(scope) { Dp(horizontalPadding).toPx() }.toInt(),
                        -with(scope) { Dp(verticalPadding).toPx() }.toInt()
                    )
                }
            }
        }
    }
}
