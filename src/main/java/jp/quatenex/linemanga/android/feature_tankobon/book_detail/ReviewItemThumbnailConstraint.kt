/*
 * Constraint block that pins a composable's start edge to the parent's start and centers it
 * vertically within the parent.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.constraintlayout.compose.ConstrainScope

private object ReviewItemThumbnailConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.centerVerticallyTo(constrainScope.parent)
    }
}
