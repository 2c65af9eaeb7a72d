/*
 * Lambda that vertically centers a ConstraintLayout child in its parent and aligns its end edge to
 * the parent's end.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.constraintlayout.compose.ConstrainScope

private val EndToParentEndConstraint = { constraints: ConstrainScope ->
    constraints.run {
        centerVerticallyTo(parent)
        end.linkTo(parent.end)
    }
}
