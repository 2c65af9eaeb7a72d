/*
 * Ranking category response whose result is nullable. Validity also requires that result is
 * present.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName

import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class RankingCategoryResponse(
    @SerializedName("result")
    val result: RankingGenreResult?
) : ApiResponse() {

    /**
     * Combines the base check with a non-null result, so a true return means result can be read.
     */
    override fun isValid(): Boolean {
        return super.isValid() && result != null
    }
}
