/*
 * Places a composable just after a referenced element: its start links to the reference's end with
 * the given gap, and it is centered vertically on that reference.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class CoinShortageRecommendViewEndConstraint(
    private val reference: ConstrainedLayoutReference,
    private val offset: Dp
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(reference.end, margin = offset)
        centerVerticallyTo(reference)
    }
}
