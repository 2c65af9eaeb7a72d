/*
 * Rating data pairs a star score with a count of valuations.
 */
package jp.quatenex.linemanga.android.data

data class ListItemBookRatingBar(
    val starRating: Float,
    val valuationCount: Int,
)
