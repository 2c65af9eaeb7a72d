/*
 * Constraint block that anchors an item to a reference's bottom-end corner and leaves the item's
 * own size unchanged.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ItemEndBottomToRef14(private val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        end.linkTo(ref.end)
        bottom.linkTo(ref.bottom)
    }
}
