/*
 * Constraint block that links an element's start to leadingRef's end and its end to trailingRef's
 * start, keeping it vertically centred within the parent.
 */
package jp.quatenex.linemanga.android.feature_purchase

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ButtonAreaDiscountSpacerConstraint(
    private val leadingRef: ConstrainedLayoutReference,
    private val trailingRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(leadingRef.end)
            end.linkTo(trailingRef.start)
            centerVerticallyTo(parent)
        }
    }
}
