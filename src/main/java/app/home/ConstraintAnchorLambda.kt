/*
 * Applies one of five constraint sets, chosen by caseIndex, to a ConstraintLayout child. Each set
 * positions the child relative to the parent and to the given reference.
 */
package app.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstraintAnchorLambda(
    private val reference: ConstrainedLayoutReference,
    private val caseIndex: Int,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        when (caseIndex) {
            0 -> {
                scope.start.linkTo(scope.parent.start)
                scope.end.linkTo(reference.start)
                scope.centerVerticallyTo(scope.parent)
                // fillToConstraints makes the width exactly the gap between the parent's start and
                // the reference's start.
                scope.width = Dimension.fillToConstraints
            }
            1 -> {
                scope.start.linkTo(scope.parent.start)
                scope.bottom.linkTo(reference.bottom)
            }
            2 -> {
                scope.baseline.linkTo(reference.baseline)
            }
            3 -> {
                // With both top and bottom linked and no bias set, the child is centred between
                // the reference's bottom and the parent's bottom.
                scope.top.linkTo(reference.bottom)
                scope.bottom.linkTo(scope.parent.bottom)
            }
            else -> {
                scope.start.linkTo(scope.parent.start)
                // The negative margin lifts the child's top above the reference's bottom, so the
                // two overlap.
                scope.top.linkTo(reference.bottom, margin = (-18.6).dp)
            }
        }
    }
}
