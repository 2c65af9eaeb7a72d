/*
 * Wraps a single Review under result; unlike its neighbours it does not extend ApiResponse.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.Review

data class ReviewDetailResponse2(
    @SerializedName("result")
    val result: Result
) {
    data class Result(
        val review: Review
    )
}
