/*
 * Response carrying one page of MyComment entries, with the page number, a row count and a flag
 * telling whether another page follows.
 */
package jp.quatenex.linemanga.android.api.response

import jp.quatenex.linemanga.android.data.MyComment
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class CommentListResponse(val result: Result) : ApiResponse() {

    data class Result(
        val page: Int,
        val hasNext: Boolean,
        val rows: Int,
        val comments: List<MyComment>)
}
