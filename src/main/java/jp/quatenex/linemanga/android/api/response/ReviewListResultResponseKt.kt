/*
 * Builds a ReviewList from a review result page, passing page and isHasNext ahead of its own
 * fields.
 */
@file:JvmName("ReviewListResultResponseKt")

package jp.quatenex.linemanga.android.api.response

import jp.quatenex.linemanga.android.data.ReviewList

fun ReviewListResultResponse.Result.toReviewList() = ReviewList(
    page,
    isHasNext,
    reviews,
    bestReviews,
    bestId,
    reviewCount
)
