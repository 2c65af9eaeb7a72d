/*
 * A stateless singleton that anchors start to the parent's start and both top and bottom to the
 * parent, centering vertically.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.constraintlayout.compose.ConstrainScope

object CoinShortageRecommendViewParentConstraint : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(parent.start)
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
    }
}
