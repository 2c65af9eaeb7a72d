/*
 * Gson-mapped pair of a product id and whether it has a new book.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName

data class ProductHasNewBook(
    @SerializedName("id") val productId: String,
    @SerializedName("has_new_book") val hasNewBook: Boolean
)
