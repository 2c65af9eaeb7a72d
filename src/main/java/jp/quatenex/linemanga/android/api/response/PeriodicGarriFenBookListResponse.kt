/*
 * Models a paged book-list API response that Gson parses. The outer response wraps an optional
 * Result, which holds the book list, paging counters, last-read position and coupons.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

class PeriodicGarriFenBookListResponse(val result: Result? = null) : ApiResponse() {

    /**
     * The base check alone is not enough: a response with no Result body is invalid.
     */
    override fun isValid(): Boolean = super.isValid() && result != null

    data class Result(
        @field:SerializedName("book_list")
        val bookList: List<Book>?,
        @field:SerializedName("book_total_count")
        val bookTotalCount: Int,
        @field:SerializedName("last_read_index")
        val lastReadIndex: Int?,
        @field:SerializedName("last_read_volume")
        val lastReadVolume: Int?,
        @field:SerializedName("last_read_book_id")
        val lastReadBookId: String?,
        @field:SerializedName("rows")
        val rows: Int,
        @field:SerializedName("is_all_purchased")
        val isAllPurchased: Boolean,
        @field:SerializedName("has_next")
        val hasNext: Boolean,
        @field:SerializedName("page")
        val page: Int,
        @field:SerializedName("coupons")
        val coupons: List<CouponInfo> = emptyList(),
    ) {
        /**
         * Gson can build instances through this no-argument constructor, so JSON keys that are
         * absent keep these defaults. Coupons then stays an empty list.
         */
        private constructor() : this(null, 0, null, null, null, 0, false, false, 0)
    }
}
