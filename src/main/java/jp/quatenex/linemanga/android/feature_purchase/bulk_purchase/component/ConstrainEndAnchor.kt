/*
 * Pins a composable between two horizontal anchors and to a vertical end anchor.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class ConstrainEndAnchor(
    private val topAnchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val bottomAnchor: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
) : (ConstrainScope) -> Unit {
    /**
     * Start stays unlinked, so the element lines up against the end anchor and keeps its own
     * width.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(topAnchor)
        scope.bottom.linkTo(bottomAnchor)
        scope.end.linkTo(endAnchor)
    }
}
