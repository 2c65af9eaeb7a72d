/*
 * Carries the bookshelf counts; isValid also demands a non-null result, so callers can read it
 * without a null check once validated.
 */
package jp.quatenex.linemanga.android.api.response.bookshelf

import com.google.gson.annotations.SerializedName

import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class BookshelfItemCountResponse(
    @SerializedName("result")
    val result: BookshelfItemCount?
) : ApiResponse() {
    override fun isValid(): Boolean = super.isValid() && result != null
}
