/*
 * One page of reviews with a further-page flag, plus best reviews, bestId and a total count.
 */
package jp.quatenex.linemanga.android.data

import java.util.ArrayList

data class ReviewList(
        val page: Int,
        val hasNext: Boolean,
        val reviews: ArrayList<Review>,
        val bestReviews: ArrayList<Review>,
        val bestId: Long = 0,
        val reviewCount: Int = 0
)
