/*
 * Constraint block for the last element of a row: it starts at leadingRef's end, ends at the
 * parent's end and is centred vertically in the parent.
 */
package jp.quatenex.linemanga.android.feature_purchase

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ButtonAreaPurchaseTextConstraint(private val leadingRef: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(leadingRef.end)
            end.linkTo(parent.end)
            centerVerticallyTo(parent)
        }
    }
}
