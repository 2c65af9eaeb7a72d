/*
 * Constraint block that pins an item to the parent's bottom edge and spans the horizontal gap
 * between two references.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ItemBottomParentBetweenRefs(
    private val leftRef: ConstrainedLayoutReference,
    private val rightRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        bottom.linkTo(parent.bottom)
        start.linkTo(leftRef.end)
        end.linkTo(rightRef.start)
        // Without fillToConstraints the item would keep its own width and sit centred in the gap.
        width = Dimension.fillToConstraints
    }
}
