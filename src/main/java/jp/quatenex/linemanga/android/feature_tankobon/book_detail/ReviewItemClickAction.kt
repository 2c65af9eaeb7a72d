/*
 * Turns an id callback into a no-argument click handler that passes the bound review's id.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import jp.quatenex.linemanga.android.data.Review

internal class ReviewItemClickAction(val onClick: (Long) -> Unit, val review: Review) :
	() -> Unit {

	override fun invoke() {
		onClick(review.id)
	}
}
