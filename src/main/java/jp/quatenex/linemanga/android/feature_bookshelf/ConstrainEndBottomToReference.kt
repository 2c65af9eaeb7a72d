/*
 * Supplies a constraint block that aligns a child's end and bottom edges with the reference's,
 * placing it in that reference's bottom-end corner.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainEndBottomToReference(
    private val reference: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            end.linkTo(reference.end)
            bottom.linkTo(reference.bottom)
        }
    }
}
