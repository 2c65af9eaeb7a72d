/*
 * Constraint block that pins a composable's end edge to the parent's end, inset by the given
 * margin, and centers it vertically in the parent.
 */
package jp.quatenex.linemanga.android.feature_mymenu.profile

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope

private class ProfileEditHeaderEndConstraints(
    private val margin: Dp
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            end.linkTo(parent.end, margin = margin)
            centerVerticallyTo(parent)
        }
    }
}
