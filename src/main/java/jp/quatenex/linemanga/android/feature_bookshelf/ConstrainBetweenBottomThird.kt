/*
 * Supplies a constraint block that anchors a child to the parent's bottom and spans it
 * horizontally from startReference's end to endReference's start.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainBetweenBottomThird(
    private val startReference: ConstrainedLayoutReference,
    private val endReference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            bottom.linkTo(parent.bottom)
            start.linkTo(startReference.end)
            end.linkTo(endReference.start)
            // fillToConstraints sizes the width to that gap; start and end follow layout
            // direction, so the span flips in right-to-left layouts.
            width = Dimension.fillToConstraints
        }
    }
}
