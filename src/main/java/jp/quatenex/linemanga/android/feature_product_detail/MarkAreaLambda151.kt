/*
 * Constraint block that aligns a composable to the parent's end edge and rests its bottom on the
 * given reference's top edge.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class MarkAreaLambda151(val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(reference.top)
    }
}
