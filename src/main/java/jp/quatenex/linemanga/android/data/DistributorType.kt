/*
 * Maps integer distributor codes to enum entries and tells which codes count as original delivery.
 */
package jp.quatenex.linemanga.android.data

import java.util.NoSuchElementException

enum class DistributorType(val code: Int) {
    None(-1),
    MediaDo(0),
    LineIims(1),
    LineMangaPortal(2),
    EbookJapan(3);

    companion object {
        @JvmStatic
        fun getDistributorType(code: Int): DistributorType {
            // An unmatched code, e.g. 7, falls back to None rather than propagating the exception.
            return try {
                values().first { it.code == code }
            } catch (e: NoSuchElementException) {
                None
            }
        }
        @JvmStatic
        fun isOriginalDelivery(code: Int): Boolean {
            return code == LineMangaPortal.code || code == EbookJapan.code
        }
    }
}
