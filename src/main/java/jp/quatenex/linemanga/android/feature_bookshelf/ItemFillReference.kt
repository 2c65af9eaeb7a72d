/*
 * Constraint block that makes an item cover a reference exactly by linking all four of its edges
 * to the matching edges.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ItemFillReference(private val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(ref.start)
        end.linkTo(ref.end)
        top.linkTo(ref.top)
        bottom.linkTo(ref.bottom)
        // Both dimensions fill to constraints, so the size equals the reference's bounds and not
        // the item's content.
        width = Dimension.fillToConstraints
        height = Dimension.fillToConstraints
    }
}
