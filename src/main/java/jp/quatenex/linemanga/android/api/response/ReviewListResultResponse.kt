/*
 * Holds one page of reviews: ordinary and best reviews as mutable lists, plus best_id and
 * review_count, with paging state inherited from BasePagingResult.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import jp.quatenex.linemanga.android.data.Review
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.api.BasePagingResult

data class ReviewListResultResponse(
    var result: Result
) : ApiResponse() {
    /**
     * bestId and reviewCount default to 0 when the constructor is called without them.
     */
    data class Result(
        var reviews: ArrayList<Review>,
        @SerializedName("best_reviews")
        var bestReviews: ArrayList<Review>,
        @SerializedName("best_id")
        var bestId: Long = 0,
        @SerializedName("review_count")
        var reviewCount: Int = 0

    ) : BasePagingResult()
}
