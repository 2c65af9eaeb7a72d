package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

// Stretches the item horizontally across its parent and anchors it to the bottom.
internal object TabItemFillWidthConstraints :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)

        scope.bottom.linkTo(scope.parent.bottom)

        // Sizes width to the start and end links; without it the item keeps its own width,
        // centered.
        scope.width = Dimension.fillToConstraints
    }
}
