/*
 * Constraint block that pins a composable's bottom edge to its parent's bottom with no margin,
 * leaving every other edge unconstrained.
 */
package jp.quatenex.linemanga.android.feature_mymenu.profile

import androidx.constraintlayout.compose.ConstrainScope

private object ProfileEditHeaderBottomConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            bottom.linkTo(parent.bottom)
        }
    }
}
