/*
 * Stateless singleton constraint block for a ConstraintLayout child.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.constraintlayout.compose.ConstrainScope

/** links start to the parent's start **/
public object AddToBookshelfSearchHeaderStartConstraint : (ConstrainScope) -> Unit {
    /**
     * Start follows layout direction, so in right-to-left layouts this pins the right edge.
     */
    override fun invoke(constrainScope: ConstrainScope): Unit = constrainScope.run {
        start.linkTo(parent.start)
    }
}
