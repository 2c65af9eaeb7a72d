/*
 * Links a composable's start to the end of leftReference and its end to that reference's start,
 * then centers it vertically in the parent; it can be passed wherever a constrainAs block is
 * taken.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class CoinInfoRowAroundLeftConstraint(private val leftReference: ConstrainedLayoutReference) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) = p1.run {
        start.linkTo(leftReference.end)
        end.linkTo(leftReference.start)
        centerVerticallyTo(parent)
    }
}
