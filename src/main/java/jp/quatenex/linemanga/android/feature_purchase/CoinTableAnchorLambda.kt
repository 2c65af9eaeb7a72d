/*
 * Constraint block pinning a layout reference's top, start and end to its parent; the shared
 * INSTANCE holds no state, so it can be reused.
 */
package jp.quatenex.linemanga.android.feature_purchase

import androidx.constraintlayout.compose.ConstrainScope

class CoinTableAnchorLambda : Function1<ConstrainScope, Unit> {
    override fun invoke(p0: ConstrainScope) {
        p0.top.linkTo(p0.parent.top);
        p0.start.linkTo(p0.parent.start);
        p0.end.linkTo(p0.parent.end);
    }

    companion object {
        @JvmField
        val INSTANCE = CoinTableAnchorLambda()
    }
}
