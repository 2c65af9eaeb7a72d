/*
 * Pins an element to its parent's end edge and centers it vertically in the parent.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.constraintlayout.compose.ConstrainScope

internal object ReviewItemChevronConstraint : (ConstrainScope) -> Unit {

	override fun invoke(scope: ConstrainScope) {
		scope.end.linkTo(scope.parent.end)
		scope.centerVerticallyTo(scope.parent)
	}
}
