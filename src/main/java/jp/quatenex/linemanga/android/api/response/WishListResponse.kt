/*
 * Gson maps a wish-list reply into a total count, one page of BookDTO entries and a next-page
 * flag.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName

import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class WishListResponse(
    @SerializedName("result")
    val result: Result
) : ApiResponse() {
    data class Result(
        @SerializedName("total_count")
        val totalCount: Int,
        @SerializedName("wish_lists")
        val list: List<BookDTO>,
        val hasNext: Boolean
    )
}
