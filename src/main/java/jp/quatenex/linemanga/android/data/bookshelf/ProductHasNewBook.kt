/*
 * Gson reads the JSON keys id and has_new_book into these renamed fields.
 */
package jp.quatenex.linemanga.android.data.bookshelf

import com.google.gson.annotations.SerializedName

data class ProductHasNewBook(
    @SerializedName("id")
    val productId: String,
    @SerializedName("has_new_book")
    val hasNewBook: Boolean
)
