/*
 * Supplies measure-and-layout lambdas for Compose layout modifiers, plus one path-building lambda,
 * chosen by the integer variant fixed at construction. For layout variants, invoke casts its three
 * arguments to MeasureScope, Measurable and Constraints and measures the child under constraints
 * widened by a padding-derived pixel amount. It then returns the MeasureResult of layout(), whose
 * placement block is either a PlaceableFunction or a PlacedOffsetLayout. Variant 13 instead traces
 * into a Path, using padding as a fraction of the width, and returns Unit.
 */
package app.layout.modifier

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.offset
import app.compose.screens2.PlacedOffsetLayout

/**
 * padding is read as a dp count in the layout branches and as a width fraction in branch 13.
 * Passing arguments of the wrong type for the chosen variant throws ClassCastException at the
 * first cast.
 */
class ModifierLayoutFunction(val padding: Float, val variant: Int) :
    Function3<Any, Any, Any, Any> {
    override fun invoke(
        p1: Any,
        p2: Any,
        p3: Any
    ): Any = when (variant) {
        // Only maxWidth is raised; minWidth and both height bounds pass through unchanged, and the
        // layout takes the child's own size.
        0 -> {
            p1 as MeasureScope
            p2 as Measurable
            p3 as Constraints
            // Rounds 2*padding once, so fractional padding can differ from doubling a rounded
            // value: with padding 8.25 and density 2, Dp(16.5) gives 33 px here, while
            // round(16.5)*2 gives 34.
            val placeable = p2.measure(p3.copy(maxWidth = p3.maxWidth + p1.run { Dp(2 * padding).roundToPx() }))
            p1.layout(placeable.width, placeable.height, placementBlock = PlaceableFunction(placeable, 0))
        }

        1 -> {
            p1 as MeasureScope
            p2 as Measurable
            p3 as Constraints
            // Constraints.offset adds to both minWidth and maxWidth, clamping at zero. With
            // padding 8 dp at density 2 this adds 32, so min 0 and max 300 become min 32 and max
            // 332.
            val placeable = p2.measure(p3.offset(horizontal = p1.run { Dp(padding).roundToPx() * 2 }))
            // Adds the rounded negative padding twice. With the numbers above, a 332 px child
            // reports width 332 + (-16 * 2) = 300. PlacedOffsetLayout receives the scope, the
            // padding and a per-branch index.
            p1.layout(
                placeable.width + p1.run { Dp(padding * -1).roundToPx() * 2 },
                placeable.height,
                placementBlock = PlacedOffsetLayout(placeable, p1, Dp(padding), 0)
            )
        }

        2 -> {
            p1 as MeasureScope
            p2 as Measurable
            p3 as Constraints
            val placeable = p2.measure(p3.offset(horizontal = p1.run { Dp(padding).roundToPx() * 2 }))
            // Unlike branch 1, this widens the reported width by the doubled padding again, so a
            // 332 px child reports 364.
            p1.layout(
                placeable.width + p1.run { Dp(padding).roundToPx() * 2 },
                placeable.height,
                placementBlock = PlacedOffsetLayout(placeable, p1, Dp(padding), 1)
            )
        }

        3 -> {
            p1 as MeasureScope
            p2 as Measurable
            p3 as Constraints
            // Clears both minimums, lifts maxWidth by one padding and then offsets it back.
            // Example: max 300 becomes 316, then 316 - 16 = 300. The negative offset on minWidth
            // clamps at 0, so the net change is only the dropped minimums.
            val placeable =
                p2.measure(
                    p3.copy(0, p3.maxWidth + p1.run { Dp(padding).roundToPx() }, 0, p3.maxHeight).offset(
                        horizontal = p1.run {
                            -Dp(padding).roundToPx()
                        }
                    )
                )
            p1.layout(placeable.width, placeable.height, placementBlock = PlaceableFunction(placeable, 1))
        }

        4 -> {
            p1 as MeasureScope
            p2 as Measurable
            p3 as Constraints
            val placeable = p2.measure(p3.offset(horizontal = p1.run { Dp(padding).roundToPx() * 2 }))
            p1.layout(
                placeable.width + p1.run { Dp(padding).roundToPx() * 2 },
                placeable.height,
                placementBlock = PlacedOffsetLayout(placeable, p1, Dp(padding), 3)
            )
        }

        5 -> {
            p1 as MeasureScope
            p2 as Measurable
            p3 as Constraints
            // Computes the pixel amount once and subtracts it. roundToInt rounds ties upward, so
            // at 16.5 px per side this subtracts 34, where branch 1's Dp(-padding) rounding yields
            // -16 * 2 = -32.
            val horizontal = p1.run { Dp(padding).roundToPx() * 2 }
            val placeable = p2.measure(p3.offset(horizontal = horizontal))
            p1.layout(
                placeable.width + -horizontal,
                placeable.height,
                placementBlock = PlacedOffsetLayout(placeable, p1, Dp(padding), 4)
            )
        }

        6 -> {
            p1 as MeasureScope
            p2 as Measurable
            p3 as Constraints
            val placeable = p2.measure(p3.offset(horizontal = p1.run { Dp(padding).roundToPx() * 2 }))
            p1.layout(
                placeable.width + p1.run { Dp(padding).roundToPx() * 2 },
                placeable.height,
                placementBlock = PlacedOffsetLayout(placeable, p1, Dp(padding), 5)
            )
        }

        7 -> {
            p1 as MeasureScope
            p2 as Measurable
            p3 as Constraints
            val placeable = p2.measure(p3.offset(horizontal = p1.run { Dp(padding).roundToPx() * 2 }))
            p1.layout(
                placeable.width + p1.run { Dp(padding).roundToPx() * 2 },
                placeable.height,
                placementBlock = PlacedOffsetLayout(placeable, p1, Dp(padding), 6)
            )
        }

        8 -> {
            p1 as MeasureScope
            p2 as Measurable
            p3 as Constraints
            val placeable = p2.measure(p3.offset(horizontal = p1.run { Dp(padding).roundToPx() * 2 }))
            p1.layout(
                placeable.width + p1.run { Dp(padding).roundToPx() * 2 },
                placeable.height,
                placementBlock = PlacedOffsetLayout(placeable, p1, Dp(padding), 7)
            )
        }

        9 -> {
            p1 as MeasureScope
            p2 as Measurable
            p3 as Constraints
            val placeable = p2.measure(p3.offset(horizontal = p1.run { Dp(padding).roundToPx() * 2 }))
            // measuredHeight is the height the child reported before coercion into its
            // constraints, whereas the other branches use height, which is coerced.
            p1.layout(
                placeable.width + p1.run { Dp(padding).roundToPx() * 2 },
                placeable.measuredHeight,
                placementBlock = PlacedOffsetLayout(placeable, p1, Dp(padding), 8)
            )
        }

        10 -> {
            p1 as MeasureScope
            p2 as Measurable
            p3 as Constraints
            val placeable = p2.measure(p3.offset(horizontal = p1.run { Dp(padding).roundToPx() * 2 }))
            p1.layout(
                placeable.width + p1.run { Dp(padding).roundToPx() * 2 },
                placeable.height,
                placementBlock = PlacedOffsetLayout(placeable, p1, Dp(padding), 9)
            )
        }

        11 -> {
            p1 as MeasureScope
            p2 as Measurable
            p3 as Constraints
            val placeable =
                p2.measure(p3.offset(horizontal = p1.run { Dp(padding).roundToPx() * 2 }))
            p1.layout(
                placeable.width + p1.run { Dp(padding).roundToPx() * 2 },
                placeable.height,
                placementBlock = PlacedOffsetLayout(placeable, p1, Dp(padding), 10)
            )
        }

        12 -> {
            p1 as MeasureScope
            p2 as Measurable
            p3 as Constraints
            // Unlike branch 0, this rounds padding before doubling, so fractional padding can give
            // a one-pixel-larger maxWidth.
            val placeable =
                p2.measure(p3.copy(maxWidth = p3.maxWidth + p1.run { Dp(padding).roundToPx() * 2 }))
            p1.layout(placeable.width, placeable.height, placementBlock = PlaceableFunction(placeable, 5))
        }

        13 -> {
            // Shape covering the leading fraction of the width, full height.
            val path = p1 as Path
            // Size is the area being shaped; p3 is not read in this branch.
            val size = p2 as Size
            path.moveTo(0f, 0f)
            // padding scales the width. For a 400 x 100 size with padding 0.25, the four points
            // span x 0 to 100 and y 0 to 100.
            path.lineTo(size.width * padding, 0f)
            path.lineTo(size.width * padding, size.height)
            path.lineTo(0f, size.height)
            // Returns Unit because only the path is mutated; no MeasureResult exists for this
            // branch.
            Unit
        }

        14 -> {
            // Same measurement as branch 2, but the reported width subtracts the doubled padding
            // as branch 1 does.
            p1 as MeasureScope
            p2 as Measurable
            p3 as Constraints
            val placeable = p2.measure(p3.offset(horizontal = p1.run { Dp(padding).roundToPx() * 2 }))
            p1.layout(
                placeable.width + p1.run { Dp(padding * -1).roundToPx() * 2 },
                placeable.height,
                placementBlock = PlacedOffsetLayout(placeable, p1, Dp(padding), 11)
            )
        }

        15 -> {
            p1 as MeasureScope
            p2 as Measurable
            p3 as Constraints
            val placeable =
                p2.measure(p3.offset(horizontal = p1.run { Dp(padding).roundToPx() * 2 }))
            p1.layout(
                placeable.width + p1.run { Dp(padding * -1).roundToPx() * 2 },
                placeable.height,
                placementBlock = PlacedOffsetLayout(placeable, p1, Dp(padding), 12)
            )
        }

        16 -> {
            p1 as MeasureScope
            p2 as Measurable
            p3 as Constraints
            val placeable =
                p2.measure(p3.offset(horizontal = p1.run { Dp(padding).roundToPx() * 2 }))
            p1.layout(
                placeable.width + p1.run { Dp(padding).roundToPx() * 2 },
                placeable.height,
                placementBlock = PlacedOffsetLayout(placeable, p1, Dp(padding), 13)
            )
        }

        17 -> {
            p1 as MeasureScope
            p2 as Measurable
            p3 as Constraints
            val placeable =
                p2.measure(p3.offset(horizontal = p1.run { Dp(padding).roundToPx() * 2 }))
            // Measures like branch 16 but narrows the reported width by the rounded negative
            // padding, as branches 14 and 15 do.
            p1.layout(
                placeable.width + p1.run { Dp(padding * -1).roundToPx() * 2 },
                placeable.height,
                placementBlock = PlacedOffsetLayout(placeable, p1, Dp(padding), 14)
            )
        }

        else -> {
            // Reached by any variant not listed above, including negative values. It passes index
            // 15 to PlacedOffsetLayout.
            p1 as MeasureScope
            p2 as Measurable
            p3 as Constraints
            val placeable =
                p2.measure(p3.offset(horizontal = p1.run { Dp(padding).roundToPx() * 2 }))
            p1.layout(
                placeable.width + p1.run { Dp(padding * -1).roundToPx() * 2 },
                placeable.height,
                placementBlock = PlacedOffsetLayout(placeable, p1, Dp(padding), 15)
            )
        }
    }

}
