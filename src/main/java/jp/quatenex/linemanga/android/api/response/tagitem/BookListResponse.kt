/*
 * Response for a tag's book list. Gson maps the JSON keys "result" and "book_list" onto these
 * fields. The result bundles the tag, its pagination and the list items.
 */
package jp.quatenex.linemanga.android.api.response.tagitem

import com.google.gson.annotations.SerializedName

import jp.quatenex.linemanga.android.data.Tag
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.api.response.Pagination
import jp.quatenex.linemanga.android.data.tagitem.BookListItem

data class BookListResponse(
    @SerializedName("result") val result: Result?,
) : ApiResponse() {

    data class Result(
        val tag: Tag,
        val pagination: Pagination,
        @SerializedName("book_list") val bookList: List<BookListItem>,
    )
}
