package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/** matches the parent's width and keeps the component centered vertically **/
public object AddToBookshelfSearchHeaderWidthConstraint :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) = constrainScope.run {
        // matchParent takes the parent's width; centerVerticallyTo links top and bottom to the
        // parent.
        width = Dimension.matchParent
        centerVerticallyTo(parent)
    }
}
