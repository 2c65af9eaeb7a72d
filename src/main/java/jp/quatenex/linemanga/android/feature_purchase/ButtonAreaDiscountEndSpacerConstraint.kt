/*
 * Constraint block that places an element between two references, from the end of leadingRef to
 * the start of trailingRef, and centres it vertically in the parent.
 */
package jp.quatenex.linemanga.android.feature_purchase

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ButtonAreaDiscountEndSpacerConstraint(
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
