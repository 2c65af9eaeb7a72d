/*
 * Anchors start to the parent's start, then calls centerTo on the reference, which links each side
 * to the reference's matching side.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class FreeCoinItemCenterConstraint(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(parent.start)
        centerTo(reference)
    }
}
