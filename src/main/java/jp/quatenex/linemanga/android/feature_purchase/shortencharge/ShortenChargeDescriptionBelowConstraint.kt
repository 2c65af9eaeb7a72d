/*
 * Constraint lambda that spans a composable across its parent's full width and hangs its top from
 * the bottom of the reference given at construction.
 */
package jp.quatenex.linemanga.android.feature_purchase.shortencharge

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ShortenChargeDescriptionBelowConstraint(
    private val above: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrain: ConstrainScope) {
        constrain.start.linkTo(constrain.parent.start)
        constrain.end.linkTo(constrain.parent.end)
        // The negative margin lifts the top 2 dp above that reference's bottom, so the two
        // slightly overlap.
        constrain.top.linkTo(above.bottom, margin = (-2).dp)
    }
}
