/*
 * Constraint block that vertically centers a composable in its parent and attaches its end to the
 * parent's end edge.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainEndToParentEndWide : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            centerVerticallyTo(parent)
            end.linkTo(parent.end)
        }
    }
}
