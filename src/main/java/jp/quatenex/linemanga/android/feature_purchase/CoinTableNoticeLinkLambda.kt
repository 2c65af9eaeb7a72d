/*
 * Places the notice link: its top sits below the table reference's bottom by the given margin,
 * while start, end and bottom attach to the parent, centring it horizontally.
 */
package jp.quatenex.linemanga.android.feature_purchase

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class CoinTableNoticeLinkLambda(
    val `$tableRef`: ConstrainedLayoutReference,
    val `$marginTop`: Dp
) : Function1<ConstrainScope, Unit> {
    override fun invoke(p0: ConstrainScope) {
        p0.top.linkTo(
            `$tableRef`.bottom,
            `$marginTop`
        );
        p0.start.linkTo(p0.parent.start);
        p0.end.linkTo(p0.parent.end);
        p0.bottom.linkTo(p0.parent.bottom);
    }
}
