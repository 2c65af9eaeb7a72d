/*
 * Builds a ConstraintLayout constraint block that places an item horizontally between two
 * references and directly below a third.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ItemBetweenRefs(
    private val leftRef: ConstrainedLayoutReference,
    private val rightRef: ConstrainedLayoutReference,
    private val belowRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(leftRef.end)
        end.linkTo(rightRef.start)
        top.linkTo(belowRef.bottom)
        // fillToConstraints stretches the width to span from leftRef's end to rightRef's start.
        width = Dimension.fillToConstraints
    }
}
