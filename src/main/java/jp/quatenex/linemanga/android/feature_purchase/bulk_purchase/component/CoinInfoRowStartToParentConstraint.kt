/*
 * Spans a composable from the parent's start edge to the start of leftReference and centers it
 * vertically in the parent; it can be passed as a constrainAs block.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CoinInfoRowStartToParentConstraint(private val leftReference: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) = p1.run {
        start.linkTo(parent.start)
        end.linkTo(leftReference.start)
        centerVerticallyTo(parent)
    }
}
