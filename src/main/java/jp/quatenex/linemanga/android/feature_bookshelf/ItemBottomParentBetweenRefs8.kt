/*
 * Same constraints as ItemBottomParentBetweenRefs: the item is pinned to the parent's bottom and
 * spans the gap between two references.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ItemBottomParentBetweenRefs8(
    private val leftRef: ConstrainedLayoutReference,
    private val rightRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        bottom.linkTo(parent.bottom)
        start.linkTo(leftRef.end)
        end.linkTo(rightRef.start)
        // fillToConstraints makes the width span exactly from leftRef's end to rightRef's start.
        width = Dimension.fillToConstraints
    }
}
