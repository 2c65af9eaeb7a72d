/*
 * Wraps a nullable list of campaign books; unlike the count and item replies, isValid is not
 * narrowed here.
 */
package jp.quatenex.linemanga.android.api.response.bookshelf

import com.google.gson.annotations.SerializedName

import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class BookWithCampaignResponse(
    @SerializedName("result")
    val result: List<BookWithCampaign>?
) : ApiResponse()
