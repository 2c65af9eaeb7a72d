/*
 * Constraint block that pins a composable's start edge to the parent's start, inset by the given
 * margin, and centers it vertically in the parent.
 */
package jp.quatenex.linemanga.android.feature_mymenu.profile

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope

private class ProfileEditHeaderStartConstraints(
    private val margin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            centerVerticallyTo(parent)
            start.linkTo(parent.start, margin = margin)
        }
    }
}
