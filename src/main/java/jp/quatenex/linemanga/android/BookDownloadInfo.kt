/*
 * Pairs a reservation result with a book detail result as a value object. Equality and hashCode
 * both use the two fields, so equal objects hash alike and instances can serve as map keys or set
 * elements.
 */
package jp.quatenex.linemanga.android

import jp.quatenex.linemanga.android.api.response.PeriodicBookReserveResult
import jp.quatenex.linemanga.android.data.BookDetailResult

class BookDownloadInfo(val reserveResult: PeriodicBookReserveResult, val bookDetailResult: BookDetailResult) {
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is BookDownloadInfo) return false

        val that = o
        if (reserveResult != that.reserveResult) return false
        if (bookDetailResult != that.bookDetailResult) return false

        return true
    }

    override fun hashCode(): Int {
        var result = reserveResult.hashCode()
        // Combining with multiplier 31 makes the hash depend on field order, so swapping the two
        // fields' hashes usually changes the result.
        result = 31 * result + bookDetailResult.hashCode()
        return result
    }

    override fun toString(): String {
        return "BookDownloadInfo(" +
                "reserveResult=" + reserveResult +
                ", bookDetailResult=" + bookDetailResult +
                ')'
    }
}
