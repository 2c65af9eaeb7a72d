/*
 * Stateless singleton constraint block for a ConstraintLayout child, of the plain ConstrainScope
 * lambda type.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.constraintlayout.compose.ConstrainScope

/** links bottom to the parent's bottom **/
public object AddToBookshelfSearchHeaderBottomConstraint : (ConstrainScope) -> Unit {
    /**
     * run makes bottom and parent resolve on the scope.
     */
    override fun invoke(constrainScope: ConstrainScope): Unit = constrainScope.run {
        bottom.linkTo(parent.bottom)
    }
}
