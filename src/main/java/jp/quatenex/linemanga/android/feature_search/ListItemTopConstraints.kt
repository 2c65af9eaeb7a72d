/*
 * Pins an element to the parent's start and links it to both the parent's top and bottom, which
 * centres it vertically.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.constraintlayout.compose.ConstrainScope

object ListItemTopConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
