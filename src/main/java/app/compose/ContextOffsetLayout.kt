package app.compose

import android.content.Context

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset

import app.compose.screens2.PlacedOffsetLayout
import app.layout.modifier.PlaceableFunction

import jp.quatenex.linemanga.android.ui_core.ext.isTablet

class ContextOffsetLayout(
    val context: Context,
    val offsetDp: Float,
) : Function3<MeasureScope, Measurable, Constraints, MeasureResult> {
    public override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // On tablets the child's constraints shrink by twice the pixel offset, and the same
        // amount is added to the reported width. For example, 16dp at density 2 gives 32px per
        // side and 64px in total.
        return if (context.isTablet()) {
            val placeable = measurable.measure(
                constraints.offset(horizontal = -with(scope) { offsetDp.dp.roundToPx() } * 2),
            )
            scope.layout(
                width = with(scope) { offsetDp.dp.roundToPx() } * 2 + placeable.width,
                height = placeable.height,
                placementBlock = PlacedOffsetLayout(placeable, scope, offsetDp.dp, 2),
            )
        } else {
            // Other devices measure and place the child with no offset.
            val placeable2 = measurable.measure(constraints)
            scope.layout(
                placeable2.width,
                placeable2.height,
                placementBlock = PlaceableFunction(placeable2, 2),
            )
        }
    }
}
