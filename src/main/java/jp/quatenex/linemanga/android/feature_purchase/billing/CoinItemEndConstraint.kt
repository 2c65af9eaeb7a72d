/*
 * Constraint lambda that puts an element after the reference element's end edge and centers it
 * vertically on that reference.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class CoinItemEndConstraint(
    private val reference: ConstrainedLayoutReference,
    private val margin: Dp,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // The margin is the gap after reference.end, so a zero Dp margin leaves no gap.
            start.linkTo(reference.end, margin = margin)
            centerVerticallyTo(reference)
        }
    }
}
