/*
 * Constraint block that pins a composable's top edge to its parent's top and leaves horizontal
 * placement unconstrained.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.constraintlayout.compose.ConstrainScope

private object ThumbnailTopAlignConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) { constrainScope.top.linkTo(constrainScope.parent.top) }
}
