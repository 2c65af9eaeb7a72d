/*
 * Constraint block that centers a composable vertically in its parent and pins its end edge to the
 * parent's end.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainEndToParentEnd : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            centerVerticallyTo(parent)
            end.linkTo(parent.end)
        }
    }
}
