/*
 * Groups one page of periodic books with their coupons and an all-purchased flag; PagingInfo holds
 * the total count, page, rows, whether more pages follow and the last-read position.
 */
package jp.quatenex.linemanga.android.data.purchase

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.api.CouponInfo

data class PeriodicGarriFenPagingList(
    val bookList: List<Book>?,
    val coupons: List<CouponInfo>,
    val isAllPurchased: Boolean,
    val pagingInfo: PagingInfo
) {

    data class PagingInfo(
        val bookTotalCount: Int,
        val lastReadIndex: Int?,
        val lastReadVolume: Int?,
        val lastReadBookId: String?,
        val rows: Int,
        val hasNext: Boolean,
        val page: Int
    )
}
