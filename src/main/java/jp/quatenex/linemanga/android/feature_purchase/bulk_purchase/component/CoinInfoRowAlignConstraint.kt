/*
 * Builds a ConstraintLayout constrain block that stretches an element from the start edge of one
 * reference to the parent's end, and centers it vertically between a second reference's top and
 * bottom.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class CoinInfoRowAlignConstraint(
    private val startReference: ConstrainedLayoutReference,
    private val verticalReference: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(startReference.start)
            end.linkTo(parent.end)
            top.linkTo(verticalReference.top)
            bottom.linkTo(verticalReference.bottom)
        }
    }
}
