/*
 * Constraint lambda that places the header's middle element between two sibling references. It
 * stretches the width from the previous reference's end to the next reference's start, and centers
 * the element vertically in the parent.
 */
package jp.quatenex.linemanga.android.feature_purchase.shortencharge

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ShortenChargeHeaderCenterConstraint(
    private val nextReference: ConstrainedLayoutReference,
    private val previousReference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.width = Dimension.fillToConstraints
        scope.centerVerticallyTo(scope.parent)
        scope.end.linkTo(nextReference.start)
        scope.start.linkTo(previousReference.end)
    }
}
