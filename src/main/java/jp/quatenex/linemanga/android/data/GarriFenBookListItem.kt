/*
 * Pairs a book ID with its selling price; either may be null when its key is absent.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GarriFenBookListItem(
    @SerializedName("book_id")
    val bookId: String?,
    @SerializedName("selling_price")
    val sellingPrice: Int?,
) : Serializable
