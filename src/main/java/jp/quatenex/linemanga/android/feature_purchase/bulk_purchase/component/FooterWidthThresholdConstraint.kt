/*
 * A constraint block that always sits an element above a reference. When the threshold is larger,
 * it aligns the element to the parent's end; otherwise, it centres the element over the reference.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class FooterWidthThresholdConstraint(
    private val widthThreshold: Dp,
    private val compareWidth: Dp,
    private val endMargin: Dp,
    private val reference: ConstrainedLayoutReference,
    private val bottomMargin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            // The comparison is strict, so 200.dp against 160.dp takes the parent-end branch,
            // while equal widths take the centred branch.
            if (widthThreshold > compareWidth) {
                end.linkTo(parent.end, endMargin)
                bottom.linkTo(reference.top, bottomMargin)
            } else {
                // Linking start and end to the reference's edges centres the element horizontally
                // over the reference.
                start.linkTo(reference.start)
                end.linkTo(reference.end)
                bottom.linkTo(reference.top, bottomMargin)
            }
        }
    }
}
