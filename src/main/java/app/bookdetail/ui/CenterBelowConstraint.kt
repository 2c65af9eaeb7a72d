/*
 * Places a ConstraintLayout element centered horizontally on one reference, with its bottom
 * resting above another reference's top.
 */
package app.bookdetail.ui

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class CenterBelowConstraint(
    private val centerTarget: ConstrainedLayoutReference,
    private val topTarget: ConstrainedLayoutReference,
    private val bottomMargin: Dp,
    private val variant: Int
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        // Both variants apply the same constraints.
        when (this.variant) {
            0 -> {
                constrainScope.centerHorizontallyTo(this.centerTarget)
                // The margin is the gap between this element's bottom and topTarget's top; with
                // 8.dp, the element ends 8 dp above topTarget.
                constrainScope.bottom.linkTo(this.topTarget.top, this.bottomMargin)
            }
            else -> {
                constrainScope.centerHorizontallyTo(this.centerTarget)
                constrainScope.bottom.linkTo(this.topTarget.top, this.bottomMargin)
            }
        }
    }
}
