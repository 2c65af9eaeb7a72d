/*
 * Pins only the top edge to the parent's top, offset by the given margin, and leaves horizontal
 * placement unconstrained.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope

class CoinShortageInfoTableTopConstraint(
    private val offset: Dp
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, margin = offset)
    }
}
