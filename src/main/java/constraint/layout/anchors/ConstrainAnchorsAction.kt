/*
 * Constrains a composable to stretch horizontally from startAnchor to the parent's end, and places
 * its top on topAnchor when one is given; every kind value applies the same constraints.
 */
package constraint.layout.anchors

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

class ConstrainAnchorsAction(
    val startAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    val topAnchor: ConstraintLayoutBaseScope.HorizontalAnchor?,
    val kind: Int
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        when (kind) {
            0 -> {
                // With fillToConstraints the width is the space between the start and end links
                // set below, not the content width.
                scope.width = Dimension.fillToConstraints
                scope.start.linkTo(startAnchor)
                scope.end.linkTo(scope.parent.end)
                val anchor = topAnchor
                // With a null topAnchor the top is left unconstrained.
                if (anchor != null) {
                    scope.top.linkTo(anchor)
                }
            }
            else -> {
                scope.width = Dimension.fillToConstraints
                scope.start.linkTo(startAnchor)
                scope.end.linkTo(scope.parent.end)
                val anchor = topAnchor
                if (anchor != null) {
                    scope.top.linkTo(anchor)
                }
            }
        }
    }
}
