/*
 * Places a composable just after a reference's end with their tops aligned; its bottom and end are
 * left unconstrained.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainToLayoutReference(private val layoutReference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(layoutReference.top)
        scope.start.linkTo(layoutReference.end)
    }
}
