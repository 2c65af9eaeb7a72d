/*
 * Places an element just after a given reference's end edge, vertically centered in the parent by
 * linking top and bottom.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ReviewHeaderCountConstraint(val reference: ConstrainedLayoutReference) :
	(ConstrainScope) -> Unit {

	override fun invoke(scope: ConstrainScope) {
		scope.start.linkTo(reference.end)
		scope.top.linkTo(scope.parent.top)
		scope.bottom.linkTo(scope.parent.bottom)
	}

}
