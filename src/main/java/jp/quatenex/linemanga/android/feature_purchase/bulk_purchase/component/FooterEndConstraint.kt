/*
 * A constraint block that pins an element to its parent's end edge with the given margin and
 * centres it vertically in the parent.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope

class FooterEndConstraint(
    private val endMargin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            end.linkTo(parent.end, endMargin)
            centerVerticallyTo(parent)
        }
    }
}
