/*
 * Places an element just after a given reference's end edge and centers it vertically in the
 * parent.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ReviewItemTitleConstraint(val reference: ConstrainedLayoutReference) :
	(ConstrainScope) -> Unit {

	override fun invoke(scope: ConstrainScope) {
		scope.start.linkTo(reference.end)
		scope.centerVerticallyTo(scope.parent)
	}
}
