/*
 * Constraint block that places an element horizontally between leadingRef's end and trailingRef's
 * start. Instead of centring it vertically, it aligns the element's text baseline with
 * baselineRef's baseline.
 */
package jp.quatenex.linemanga.android.feature_purchase

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ButtonAreaDiscountPriceConstraint(
    private val leadingRef: ConstrainedLayoutReference,
    private val trailingRef: ConstrainedLayoutReference,
    private val baselineRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(leadingRef.end)
            end.linkTo(trailingRef.start)
            baseline.linkTo(baselineRef.baseline)
        }
    }
}
