/*
 * A constraint block that pins the constrained composable's bottom edge to its parent's bottom.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.constraintlayout.compose.ConstrainScope

private object BottomButtonsConstrainLink : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        val parent = scope.parent
        scope.bottom.linkTo(anchor = parent.bottom)
    }
}
