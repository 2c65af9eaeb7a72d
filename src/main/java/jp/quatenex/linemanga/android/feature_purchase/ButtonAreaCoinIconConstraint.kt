/*
 * Constraint block that pins an element to its parent's top edge and centres it horizontally
 * within the parent.
 */
package jp.quatenex.linemanga.android.feature_purchase

import androidx.constraintlayout.compose.ConstrainScope

internal object ButtonAreaCoinIconConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            top.linkTo(parent.top)
            centerHorizontallyTo(parent)
        }
    }
}
