/*
 * Models search-result feedback as either a like count or a rating value with its count.
 */
package jp.quatenex.linemanga.android.feature_search

sealed class SearchResultUserFeedbackModel {
    data class IineContent(val iineCount: Int) : SearchResultUserFeedbackModel()
    data class ItemRating(val valuation: Float, val valuationCount: Int) : SearchResultUserFeedbackModel()
}
