/*
 * Places a composable in the gap between four references: top under one, bottom over another,
 * start after a third, end before a fourth.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainBetweenReferences(
    private val topRef: ConstrainedLayoutReference,
    private val bottomRef: ConstrainedLayoutReference,
    private val startRef: ConstrainedLayoutReference,
    private val endRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    /**
     * Links each edge to the facing edge of its reference.
     */
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(topRef.bottom)
        scope.bottom.linkTo(bottomRef.top)
        scope.start.linkTo(startRef.end)
        scope.end.linkTo(endRef.start)
    }
}
