/*
 * Positions a ConstraintLayout child through a reusable function value: its top sits at the
 * parent's top, its end lines up with one reference, and its bottom rests on top of another.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ItemSelectorAreaConstraint3(
    private val endMargin: Dp,
    private val endReference: ConstrainedLayoutReference,
    private val bottomReference: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, 0.dp)
        // Only the end is anchored horizontally, so endMargin alone sets the child's inset from
        // endReference's end edge.
        constrainAs.end.linkTo(endReference.end, endMargin)
        constrainAs.bottom.linkTo(bottomReference.top, 0.dp)
    }
}
