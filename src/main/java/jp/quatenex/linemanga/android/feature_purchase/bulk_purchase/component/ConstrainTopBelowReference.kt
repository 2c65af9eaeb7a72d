/*
 * Places a composable below one reference and above the parent's bottom, with its start aligned to
 * another reference's start.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainTopBelowReference(
    private val startRef: ConstrainedLayoutReference,
    private val topRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(startRef.start)
        // With both top and bottom linked, it is centred vertically in that span by default.
        scope.bottom.linkTo(scope.parent.bottom)
        scope.top.linkTo(topRef.bottom)
    }
}
