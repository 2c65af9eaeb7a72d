/*
 * Links a composable's top, start, end and bottom edges to the matching parent edges, using one
 * shared stateless instance.
 */
package jp.quatenex.linemanga.android.feature_purchase

import androidx.constraintlayout.compose.ConstrainScope

object FillParentConstraints : (ConstrainScope) -> Unit {

    @Override
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
