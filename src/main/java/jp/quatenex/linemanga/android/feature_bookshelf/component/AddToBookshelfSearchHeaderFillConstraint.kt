package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** centers vertically and fills the width between the parent's start and the start of [reference] **/
public class AddToBookshelfSearchHeaderFillConstraint(private val reference: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope): Unit = constrainScope.run {
        centerVerticallyTo(parent)
        start.linkTo(parent.start)
        end.linkTo(reference.start)
        // fillToConstraints uses both links: with parent.start at 0 and reference.start at 300,
        // width is 300.
        width = Dimension.fillToConstraints
    }
}
