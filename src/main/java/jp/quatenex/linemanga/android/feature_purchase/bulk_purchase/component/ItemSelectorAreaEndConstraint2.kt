/*
 * Singleton constraint that aligns a child to the parent's end with no margin and centres it
 * vertically in the parent.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object ItemSelectorAreaEndConstraint2 : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end, 0.dp)
        constrainAs.centerVerticallyTo(constrainAs.parent)
    }
}
