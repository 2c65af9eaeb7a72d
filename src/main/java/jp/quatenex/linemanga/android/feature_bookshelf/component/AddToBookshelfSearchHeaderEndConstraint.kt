/*
 * Constraint block of the ConstrainScope lambda type, usable as a ConstraintLayout child's
 * constraints.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.constraintlayout.compose.ConstrainScope

/** links end to the parent's end **/
public object AddToBookshelfSearchHeaderEndConstraint : (ConstrainScope) -> Unit {
    /**
     * It holds no state, so the single object instance serves every caller.
     */
    override fun invoke(constrainScope: ConstrainScope): Unit = constrainScope.run {
        end.linkTo(parent.end)
    }
}
