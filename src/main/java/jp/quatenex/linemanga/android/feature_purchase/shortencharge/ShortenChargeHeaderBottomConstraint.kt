/*
 * Constraint lambda that pins an element's bottom edge to its parent's bottom in ConstraintLayout.
 */
package jp.quatenex.linemanga.android.feature_purchase.shortencharge

import androidx.constraintlayout.compose.ConstrainScope

object ShortenChargeHeaderBottomConstraint : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
