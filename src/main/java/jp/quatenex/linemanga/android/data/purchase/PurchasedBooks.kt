/*
 * Describes one purchased book for Gson, whose SerializedName annotations map the snake_case JSON
 * keys to these fields, with flags for periodic and first purchases and optional book detail.
 */
package jp.quatenex.linemanga.android.data.purchase

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.Book

data class PurchasedBooks(
    @SerializedName("book_id")
    val bookId: String,
    @SerializedName("is_periodic")
    val isPeriodic: Boolean,
    @SerializedName("first_purchased_periodic")
    val firstPurchasedPeriodic: Boolean,
    @SerializedName("first_purchased_book")
    val firstPurchasedBook: Boolean,
    @SerializedName("first_purchase")
    val firstPurchase: Boolean,
    @SerializedName("book_detail")
    val bookDetail: Book?
)
