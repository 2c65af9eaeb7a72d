/*
 * Constraint block pinning a composable to its parent's bottom-end corner.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.constraintlayout.compose.ConstrainScope

private class MarkAreaLambda111 : (ConstrainScope) -> Unit {
    companion object {
        /**
         * Holds no state, so one shared instance serves every call.
         */
        val INSTANCE = MarkAreaLambda111()
    }

    override fun invoke(scope: ConstrainScope) {
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(scope.parent.end)
    }
}
