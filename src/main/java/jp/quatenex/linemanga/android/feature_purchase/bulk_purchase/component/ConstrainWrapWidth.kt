/*
 * Fits a composable in the row between two references and above a third, with its top on the
 * parent's top.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainWrapWidth(
    private val startRef: ConstrainedLayoutReference,
    private val endRef: ConstrainedLayoutReference,
    private val bottomRef: ConstrainedLayoutReference,
) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(startRef.end)
        scope.end.linkTo(endRef.start)
        // preferredWrapContent sizes to content but lets the constraints shrink it, so long
        // content cannot push past endRef.
        scope.width = Dimension.preferredWrapContent
        scope.bottom.linkTo(bottomRef.top)
        scope.top.linkTo(scope.parent.top)
    }
}
