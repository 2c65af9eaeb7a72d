/*
 * Anchors an element to the parent's bottom, right of connectedItem, and stretches it to the
 * parent's end.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConnectedBottomFillConstraints(
    private val connectedItem: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(connectedItem.end)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        // Width spans from connectedItem's end to the parent's end, and height stays
        // content-sized.
        scope.width = Dimension.fillToConstraints
    }
}
