/*
 * Constraint lambda, shared as one object, that spans a composable across its parent's full width
 * and pins its top to the parent's top.
 */
package jp.quatenex.linemanga.android.feature_purchase.shortencharge

import androidx.constraintlayout.compose.ConstrainScope

private object ShortenChargeDescriptionFullWidthConstraint : Function1<ConstrainScope, Unit> {
    override fun invoke(constrain: ConstrainScope) {
        constrain.start.linkTo(constrain.parent.start)
        constrain.end.linkTo(constrain.parent.end)
        constrain.top.linkTo(constrain.parent.top)
    }
}
