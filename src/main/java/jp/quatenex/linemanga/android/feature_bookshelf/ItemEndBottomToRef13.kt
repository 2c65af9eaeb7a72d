/*
 * Constraint block that anchors an item to a reference's bottom-end corner by linking the matching
 * end and bottom edges.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ItemEndBottomToRef13(private val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        end.linkTo(ref.end)
        bottom.linkTo(ref.bottom)
    }
}
