/*
 * Constraint block that stretches a composable from the parent's start to the start of the given
 * reference, centered vertically.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainToStartOfReference(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            centerVerticallyTo(parent)
            start.linkTo(parent.start)
            end.linkTo(reference.start)
            // fillToConstraints makes the width span the gap between the two links instead of
            // following the content size.
            width = Dimension.fillToConstraints
        }
    }
}
