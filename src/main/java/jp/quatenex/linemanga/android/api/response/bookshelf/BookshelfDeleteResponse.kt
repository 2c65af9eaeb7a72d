/*
 * Gson model for a bookshelf delete response.
 */
package jp.quatenex.linemanga.android.api.response.bookshelf

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class BookshelfDeleteResponse(
    @field:SerializedName("result") val result: Int
) : ApiResponse() {
    /**
     * Any positive result counts as success; zero or a negative value means failure.
     */
    fun isSuccessful(): Boolean = result > 0
}
