/*
 * Pins an element to its parent's end edge and centers it vertically by linking top and bottom to
 * the parent.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.constraintlayout.compose.ConstrainScope

internal object ReviewHeaderChevronConstraint : (ConstrainScope) -> Unit {

	override fun invoke(scope: ConstrainScope) {
		scope.end.linkTo(scope.parent.end)
		scope.top.linkTo(scope.parent.top)
		scope.bottom.linkTo(scope.parent.bottom)
	}
}
