/*
 * Constraint block for the first element of a row: it starts at the parent's start, ends at the
 * start of startRef, and is centred vertically in the parent.
 */
package jp.quatenex.linemanga.android.feature_purchase

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ButtonAreaCoinStartConstraint(private val startRef: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(parent.start)
            end.linkTo(startRef.start)
            centerVerticallyTo(parent)
        }
    }
}
