/*
 * Constraint block that links start, end and vertical center to the parent, so the composable sits
 * centered both ways with no margins.
 */
package jp.quatenex.linemanga.android.feature_mymenu.profile

import androidx.constraintlayout.compose.ConstrainScope

private object ProfileEditHeaderTextConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            centerVerticallyTo(parent)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
