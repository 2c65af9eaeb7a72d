/*
 * A constraint block that stretches an element from the parent's start, plus a margin, to the
 * reference's start, so it fills the space beside the reference, centred vertically.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class FooterStartConstraint(
    private val reference: ConstrainedLayoutReference,
    private val startMargin: Dp,
    private val endMargin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            // fillToConstraints sizes the width by the start and end links below rather than by
            // the content, so both links are needed.
            width = Dimension.fillToConstraints
            start.linkTo(parent.start, startMargin)
            end.linkTo(reference.start, endMargin)
            centerVerticallyTo(parent)
        }
    }
}
