/*
 * Constraint lambda that pins an element to its parent's start edge and links both top and bottom
 * to the parent, centering it vertically.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.constraintlayout.compose.ConstrainScope

private object CoinItemParentConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
