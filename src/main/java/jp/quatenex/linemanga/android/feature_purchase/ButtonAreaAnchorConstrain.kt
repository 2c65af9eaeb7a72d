package jp.quatenex.linemanga.android.feature_purchase

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// 람다 Function1<ConstrainScope, Unit>
// 툴팁의 상단을 부모 상단에 연결하고 버튼 기준으로 가로 중앙 정렬
internal class ButtonAreaAnchorConstrain(
    val constrainedLayoutReference1: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    /**
     * Top is pinned to the parent top and centring follows the given reference.
     * ButtonAreaConstraintContent passes the button's reference here.
     */
    override fun invoke(constrainAsWithConstraints: ConstrainScope) {
        constrainAsWithConstraints.top.linkTo(constrainAsWithConstraints.parent.top)
        constrainAsWithConstraints.centerHorizontallyTo(constrainedLayoutReference1)
    }
}
