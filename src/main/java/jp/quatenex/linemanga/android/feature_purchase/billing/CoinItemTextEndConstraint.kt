/*
 * Constraint lambda that does the same as CoinItemEndConstraint: it places the element after the
 * reference's end edge, with margin as the gap, and centers it vertically on the reference.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class CoinItemTextEndConstraint(
    private val reference: ConstrainedLayoutReference,
    private val margin: Dp,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(reference.end, margin = margin)
            centerVerticallyTo(reference)
        }
    }
}
