/*
 * Supplies a constraint block that places a child horizontally between two references, from
 * reference's end to reference2's start, with its bottom pinned to the parent's bottom.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainBetweenBottomFirst(
    private val reference: ConstrainedLayoutReference,
    private val reference2: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(reference.end)
            end.linkTo(reference2.start)
            bottom.linkTo(parent.bottom)
            // fillToConstraints stretches the width across the gap between both anchors, instead
            // of using the content's own width.
            width = Dimension.fillToConstraints
        }
    }
}
