/*
 * Bookshelf counts read from JSON: a total plus periodic and book counts, each a non-null Int.
 */
package jp.quatenex.linemanga.android.api.response.bookshelf

import com.google.gson.annotations.SerializedName

data class BookshelfItemCount(
    @SerializedName("total_count")
    val totalCount: Int,
    @SerializedName("periodic_count")
    val periodicCount: Int,
    @SerializedName("book_count")
    val bookCount: Int
)
