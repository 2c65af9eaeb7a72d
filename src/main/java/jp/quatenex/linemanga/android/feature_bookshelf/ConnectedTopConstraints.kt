/*
 * Places an element just right of connectedItem and against the parent's top.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConnectedTopConstraints(
    private val connectedItem: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * No end link or width is set, so the element keeps its content width.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(connectedItem.end)
        scope.top.linkTo(scope.parent.top)
    }
}
