/*
 * Constraint lambda that pins an element's end edge to its parent's end in ConstraintLayout.
 */
package jp.quatenex.linemanga.android.feature_purchase.shortencharge

import androidx.constraintlayout.compose.ConstrainScope

object ShortenChargeHeaderEndConstraint : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end)
    }
}
