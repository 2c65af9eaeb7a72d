/*
 * Wraps a JSON list of book thumbnails and makes the inherited validity check stricter, so an
 * empty list fails.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.BookThumbnails
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class BookThumbnailsListResponse(val result: Result?) : ApiResponse() {

    /**
     * If result or its list is null, bookList is null, and isNullOrEmpty treats that the same as
     * an empty list, so the response is invalid.
     */
    override fun isValid(): Boolean {
            val bookList = result?.bookList
            return super.isValid() && !bookList.isNullOrEmpty()
        }

    data class Result(
            @field:SerializedName("book_list")
            val bookList: List<BookThumbnails>
    )
}
