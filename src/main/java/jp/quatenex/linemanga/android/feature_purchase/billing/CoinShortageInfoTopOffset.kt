/*
 * Constraint lambda with the same effect as CoinShortageInfoTopConstraint: top linked to the
 * parent's top with margin, and no horizontal link.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope

private class CoinShortageInfoTopOffset(
    private val margin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top, margin = margin)
        }
    }
}
