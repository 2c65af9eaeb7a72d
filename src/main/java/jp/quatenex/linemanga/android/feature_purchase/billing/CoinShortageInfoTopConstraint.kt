/*
 * Constraint lambda that anchors an element's top to the parent's top, offset down by margin, and
 * sets no horizontal link.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope

private class CoinShortageInfoTopConstraint(
    private val margin: Dp,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top, margin = margin)
        }
    }
}
