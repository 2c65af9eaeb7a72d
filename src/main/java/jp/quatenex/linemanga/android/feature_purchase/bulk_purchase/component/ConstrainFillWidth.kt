/*
 * Stretches a composable from a reference's start edge to a vertical end anchor and pins it to the
 * parent's bottom.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class ConstrainFillWidth(
    private val endAnchor: ConstraintLayoutBaseScope.VerticalAnchor,
    private val startRef: ConstrainedLayoutReference,
) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(endAnchor)
        scope.start.linkTo(startRef.start)
        // fillToConstraints makes the width span the start and end links rather than the content
        // width.
        scope.width = Dimension.fillToConstraints
    }
}
