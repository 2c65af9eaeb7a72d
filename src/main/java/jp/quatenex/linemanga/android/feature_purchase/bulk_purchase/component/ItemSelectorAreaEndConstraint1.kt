/*
 * Stateless singleton constraint that holds a child against the parent's end edge and centres it
 * vertically within the parent.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object ItemSelectorAreaEndConstraint1 : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end, 0.dp)
        constrainAs.centerVerticallyTo(constrainAs.parent)
    }
}
