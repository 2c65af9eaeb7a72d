/*
 * Constraint block that places a composable's top margin below a reference's top. Because both
 * start and end are linked to the reference's edges, the composable is centered horizontally on
 * it, for example over a 100 dp wide reference.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ThumbnailTopLinkLambda(
    private val reference: ConstrainedLayoutReference,
    private val margin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(reference.top, margin = margin)
        constrainScope.start.linkTo(reference.start)
        constrainScope.end.linkTo(reference.end)
    }
}
