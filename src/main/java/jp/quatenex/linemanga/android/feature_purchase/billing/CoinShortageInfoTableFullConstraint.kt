/*
 * Pins the top edge to the parent's top with the given offset as margin, and links start and end
 * to the parent's sides, centering horizontally.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope

class CoinShortageInfoTableFullConstraint(
    private val offset: Dp
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top, margin = offset)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
    }

}
