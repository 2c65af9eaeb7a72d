/*
 * Wraps a recommended-book list that Gson reads from the recommend_list key inside result.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.RecommendBook
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class RecommendBookDradedexResponse(
    @SerializedName("result")
    val result: Result?
) : ApiResponse() {
    /**
     * Also requires result to be present, though its recommend_list may still be null.
     */
    override fun isValid(): Boolean = super.isValid() && result != null

    data class Result(
        @SerializedName("recommend_list")
        val recommendList: List<RecommendBook>?
    )
}
