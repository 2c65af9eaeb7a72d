package jp.quatenex.linemanga.android.feature_mymenu.profile

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

// Aligns the end of the constrained item to the reference's end with a margin and centers it vertically on the reference.
internal class NicknameEndConstraint(private val reference: ConstrainedLayoutReference, private val margin: Dp) : (ConstrainScope) -> Unit {
    /**
     * Only the end is linked horizontally, so the item sits inside the reference, margin away from
     * its end edge.
     */
    override fun invoke(scope: ConstrainScope) { scope.end.linkTo(reference.end, margin); scope.top.linkTo(reference.top); scope.bottom.linkTo(reference.bottom) }
}
