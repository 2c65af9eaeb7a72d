/*
 * Constraint block for a ConstraintLayout child that stretches it from the parent's top down to
 * the anchor's top edge.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConstrainBelowAnchor(
    private val anchor: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(anchor.top)
        // fillToConstraints makes the height equal the gap between the two links. Without it, the
        // child keeps its wrapped height.
        scope.height = Dimension.fillToConstraints
    }
}
