/*
 * Paging state from JSON; absent keys default to page 0, rows 0, no next page.
 */
package jp.quatenex.linemanga.android.data.api.response

import com.google.gson.annotations.SerializedName

data class Pagination(
    @SerializedName("page") val page: Int = 0,
    @SerializedName("rows") val rows: Int = 0,
    @SerializedName("has_next") val hasNext: Boolean = false
)
