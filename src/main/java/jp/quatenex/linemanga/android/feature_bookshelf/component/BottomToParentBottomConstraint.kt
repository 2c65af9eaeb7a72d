/*
 * Lambda that pins a ConstraintLayout child's bottom edge to its parent's bottom edge.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.constraintlayout.compose.ConstrainScope

private val BottomToParentBottomConstraint = { constraints: ConstrainScope ->
    constraints.run {
        bottom.linkTo(parent.bottom)
    }
}
