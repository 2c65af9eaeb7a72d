package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.constraintlayout.compose.ConstrainScope

// Pins all four edges of the item to its parent.
internal object TabItemFillConstraints :
    (ConstrainScope) -> Unit {
    /**
     * Without explicit width or height the item keeps its own size and centers within the parent.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)

        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
