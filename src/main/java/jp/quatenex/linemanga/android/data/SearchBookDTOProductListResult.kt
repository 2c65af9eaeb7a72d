/*
 * Holds one page of product search results read by Gson, which maps JSON keys through
 * SerializedName; a missing author yields null.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class SearchBookDTOProductListResult(

    @SerializedName("products")
    val productList: List<BookDTO>,

    @SerializedName("page")
    val page: Int,

    @SerializedName("rows")
    val rows: Int,

    @SerializedName("hasNext")
    val hasNext: Boolean,

    @SerializedName("author")
    val author: Author?,
)
