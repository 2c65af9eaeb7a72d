/*
 * Applies the same constraints as EndToParentEndConstraint: vertical centering in the parent plus
 * end edge aligned to the parent's end.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.constraintlayout.compose.ConstrainScope

private val EndToParentEndConstraintSecond = { constraints: ConstrainScope ->
    constraints.run {
        centerVerticallyTo(parent)
        end.linkTo(parent.end)
    }
}
