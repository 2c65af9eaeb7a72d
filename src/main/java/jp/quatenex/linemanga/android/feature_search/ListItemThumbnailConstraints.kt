/*
 * Constraint block for a list item's text column: it is pinned to the parent's top, end and
 * bottom, and starts 14dp after the thumbnail's end.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ListItemThumbnailConstraints(private val thumbnail: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(thumbnail.end, 14.dp)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        // The width takes the space between the start and end anchors.
        scope.width = Dimension.fillToConstraints
    }
}
