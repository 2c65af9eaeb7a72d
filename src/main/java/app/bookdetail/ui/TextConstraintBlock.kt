/*
 * Places an element against a single anchor in a ConstraintLayout, with the layout chosen by
 * variant. Variants 0 and 1 center it above the anchor with margin between them. Any other value
 * puts it after the anchor's end edge with their bottoms aligned.
 */
package app.bookdetail.ui

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class TextConstraintBlock(
    private val anchorReference: ConstrainedLayoutReference,
    private val margin: Dp,
    private val variant: Int
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        when (this.variant) {
            0 -> {
                constrainScope.centerHorizontallyTo(this.anchorReference)
                constrainScope.bottom.linkTo(this.anchorReference.top, this.margin)
            }
            1 -> {
                constrainScope.centerHorizontallyTo(this.anchorReference)
                constrainScope.bottom.linkTo(this.anchorReference.top, this.margin)
            }
            2 -> {
                constrainScope.start.linkTo(this.anchorReference.end, this.margin)
                // Only variant 2 sets wrap-content width; the else branch leaves the width at
                // whatever default ConstrainScope has.
                constrainScope.width = Dimension.wrapContent
                // No margin is given here, so the element's bottom lines up exactly with the
                // anchor's bottom, whatever margin is used at the start link.
                constrainScope.bottom.linkTo(this.anchorReference.bottom)
            }
            else -> {
                constrainScope.start.linkTo(this.anchorReference.end, this.margin)
                constrainScope.bottom.linkTo(this.anchorReference.bottom)
            }
        }
    }
}
