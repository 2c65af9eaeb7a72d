/*
 * Places a child below a given reference, flush with the parent's end and stretched down to the
 * parent's bottom, with zero margins.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ItemSelectorAreaConstraint5(
    private val top: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        // The field top is another composable's reference, while constrainAs.top is this child's
        // own anchor.
        constrainAs.top.linkTo(top.bottom, 0.dp)
        constrainAs.end.linkTo(constrainAs.parent.end, 0.dp)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, 0.dp)
    }
}
