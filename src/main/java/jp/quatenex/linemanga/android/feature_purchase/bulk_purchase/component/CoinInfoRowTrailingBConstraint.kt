/*
 * Stretches a composable between the start edges of two references, start to leftReference's start
 * and end to rightReference's start, and centers it vertically within the parent as a constrainAs
 * block.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CoinInfoRowTrailingBConstraint(
    private val leftReference: ConstrainedLayoutReference,
    private val rightReference: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) = p1.run {
        start.linkTo(leftReference.start)
        end.linkTo(rightReference.start)
        centerVerticallyTo(parent)
    }
}
