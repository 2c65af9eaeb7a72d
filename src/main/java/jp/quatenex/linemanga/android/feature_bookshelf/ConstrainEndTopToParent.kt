/*
 * A singleton constraint block that pins a child's end and top edges to the parent's, placing it
 * in the top-end corner.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainEndTopToParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
