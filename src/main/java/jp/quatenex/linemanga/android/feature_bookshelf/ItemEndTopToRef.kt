/*
 * Constraint block that aligns an item's end and top edges with a reference, placing it in that
 * reference's top-end corner.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ItemEndTopToRef(private val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        end.linkTo(ref.end)
        top.linkTo(ref.top)
    }
}
