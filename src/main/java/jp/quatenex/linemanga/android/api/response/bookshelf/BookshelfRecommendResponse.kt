/*
 * Gson response wrapper whose nullable result holds the bookshelf recommendation component data.
 */
package jp.quatenex.linemanga.android.api.response.bookshelf

import com.google.gson.annotations.SerializedName

import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class BookshelfRecommendResponse(
    @SerializedName("result") val results: BookshelfRecommendComponentData?
) : ApiResponse()
