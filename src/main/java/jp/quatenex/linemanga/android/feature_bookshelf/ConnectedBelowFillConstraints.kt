/*
 * Places an element right of connectedItem and directly under firstItem, spanning across to the
 * parent's end.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConnectedBelowFillConstraints(
    private val connectedItem: ConstrainedLayoutReference,
    private val firstItem: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(connectedItem.end)
        scope.top.linkTo(firstItem.bottom)
        scope.end.linkTo(scope.parent.end)
        // Width comes from the start and end links instead of from content size.
        scope.width = Dimension.fillToConstraints
    }
}
