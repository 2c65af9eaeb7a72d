/*
 * Supplies a constraint block that makes a child cover the reference exactly by linking all four
 * of its edges to the matching edges of that reference.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainFillToReference(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(reference.start)
            end.linkTo(reference.end)
            top.linkTo(reference.top)
            bottom.linkTo(reference.bottom)
            // Both dimensions must use fillToConstraints; otherwise the child keeps its own size
            // and is only centred over the reference.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
