/*
 * Reusable constraint block linking all four edges of a composable to its parent's matching edges,
 * bounding it on every side.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.constraintlayout.compose.ConstrainScope

internal object ParentFillConstraint : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }
    }
}
