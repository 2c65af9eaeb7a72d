/*
 * Pairs a list of reviews with a separately supplied total count.
 */
package jp.quatenex.linemanga.android.data

data class ReviewTopList(
        val reviews: List<Review>,
        val reviewCount: Int
)
