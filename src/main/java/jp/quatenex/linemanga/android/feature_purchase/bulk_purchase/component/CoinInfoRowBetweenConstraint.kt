/*
 * Places a composable in the span between two references, with its start linked to leftReference's
 * end and its end to rightReference's start. It is centered vertically in the parent and works as
 * a constrainAs block.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CoinInfoRowBetweenConstraint(
    private val leftReference: ConstrainedLayoutReference,
    private val rightReference: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope): Unit = p1.run {
        start.linkTo(leftReference.end)
        end.linkTo(rightReference.start)
        centerVerticallyTo(parent)
    }
}
