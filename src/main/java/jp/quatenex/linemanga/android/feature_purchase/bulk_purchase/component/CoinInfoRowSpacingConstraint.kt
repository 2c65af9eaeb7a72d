/*
 * Builds a ConstraintLayout constrain block that places an element in the gap between two
 * references, from the left one's end to the right one's start, centered vertically in the parent.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class CoinInfoRowSpacingConstraint(
    private val leftReference: ConstrainedLayoutReference,
    private val rightReference: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(leftReference.end)
            end.linkTo(rightReference.start)
            centerVerticallyTo(parent)
        }
    }
}
