/*
 * Gson maps a cursor-paged reply's optional next_cursor and its row count.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName

data class CursoringPagination(
    @SerializedName("next_cursor")
    val nextCursor: String?,
    @SerializedName("rows")
    val rows: Int
)
