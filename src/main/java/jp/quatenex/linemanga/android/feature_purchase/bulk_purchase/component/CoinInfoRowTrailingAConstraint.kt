/*
 * Links a composable's start to leftReference's start and its end to rightReference's start, so it
 * spans from the left item's leading edge to the right item's leading edge, centered vertically in
 * the parent.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CoinInfoRowTrailingAConstraint(
    private val leftReference: ConstrainedLayoutReference,
    private val rightReference: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) = p1.run {
        start.linkTo(leftReference.start)
        end.linkTo(rightReference.start)
        centerVerticallyTo(parent)
    }
}
