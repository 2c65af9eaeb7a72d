/*
 * Places an element right of connectedItem and stretches it to the parent's end, with its top edge
 * level with firstItem's top.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConnectedFillTopConstraints(
    private val connectedItem: ConstrainedLayoutReference,
    private val firstItem: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(connectedItem.end)
        scope.end.linkTo(scope.parent.end)
        // Linking to firstItem's top rather than its bottom lines the two top edges up instead of
        // stacking the element below.
        scope.top.linkTo(firstItem.top)
        scope.width = Dimension.fillToConstraints
    }
}
