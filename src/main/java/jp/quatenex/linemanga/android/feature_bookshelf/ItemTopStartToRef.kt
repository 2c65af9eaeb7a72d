/*
 * Constraint block that aligns an item's top and start edges with a reference, placing it in that
 * reference's top-start corner.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ItemTopStartToRef(private val ref: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(ref.top)
        start.linkTo(ref.start)
    }
}
