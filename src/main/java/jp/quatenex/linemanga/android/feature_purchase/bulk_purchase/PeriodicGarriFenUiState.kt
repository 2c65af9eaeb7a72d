/*
 * Holds the state of the periodic bulk-purchase screen and derives coupon, coinback and selection
 * figures from it. Each check is computed on demand from selectedBooks and garriFenCouponList, so
 * a copy with new selections yields new results.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.compose.runtime.Immutable
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookSortType
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.data.extensions.isPeriodicRental
import jp.quatenex.linemanga.android.data.purchase.GarriFenCouponList
import jp.quatenex.linemanga.android.feature_purchase.PurchaseConfirmDialogState

@Immutable
data class PeriodicGarriFenUiState(
    val isLoadingBookList: Boolean = false,
    val isInLoadingPurchaseConfirmation: Boolean = false,
    val isInLoadingPurchase: Boolean = false,
    val sortedBookList: List<Book> = emptyList(),
    val currentPage: Int = 0,
    val hasNext: Boolean = true,
    val sortTypeBookList: BookSortType = BookSortType.VOLUME,
    val totalItemCount: Int = 0,
    val selectionLimitCount: Int = 0,
    val garriFenCouponList: GarriFenCouponList? = null,
    val selectedBooks: Map<Int, Book> = emptyMap(),
    val readBookIdsInLocalState: List<String> = emptyList(),
    val displayDialog: PeriodicGarriFenDialog? = null,
    val bookShelfInsertProgressDialog: BookShelfInsertProgressDialogEvent? = null,
    val showingPurchaseConfirmDialogState: PurchaseConfirmDialogState? = null,
    val events: List<PeriodicGarriFenEvent> = emptyList(),
) {
    /**
     * True only when nothing in the selection blocks coupons and a most effective coupon exists
     * for the selection; a null coupon list always gives false.
     */
    fun isCouponPurchasable(): Boolean {
        val isCouponApplicable = when {
            selectedBooks.isNotEmpty() && selectedBooks.values.any { it.periodicCoinback != null } -> false
            // 定期利用で選択した作品にコインバックがついている場合は、クーポンが適用できない
            getTotalCoinbackAmount() > 0 -> false
            // With an empty selection every branch falls through to true, leaving the choice to
            // the coupon lookup.
            selectedBooks.isNotEmpty() &&
                selectedBooks.values.any { it.isAvailableRewardPromotion() } -> false
            else -> true
        }
        val hasEffectiveCoupon =
            garriFenCouponList?.getMostEffectiveCouponAndPrice(getSelectedBookList()) != null
        return isCouponApplicable && hasEffectiveCoupon
    }

    fun getEnabledCouponList(): List<CouponInfo> {
        return garriFenCouponList?.enableCouponList(
            selectedBooks.values.map { book -> book.id },
        ) ?: emptyList()
    }

    /**
     * Gives a discount only for a selected book that is buyable or a periodic rental and has no
     * coinback or reward promotion, and only while no selected book carries a coinback.
     */
    fun getCouponDiscountInfo(book: Book): CouponDiscountInfoUiState? {
        when {
            // 定期利用で選択した作品にコインバックがついている場合は、クーポンが適用できない
            getTotalCoinbackAmount() > 0 -> return null
            book.periodicCoinback != null || book.hasRewardPromotion() -> return null
            !book.canBuy() && !book.isPeriodicRental() -> return null
            selectedBooks.values.none { it.id == book.id } -> return null
        }

        // The coupon is chosen for the whole selection, so changing other selected books can
        // change this book's discount.
        val bestCoupon = garriFenCouponList?.getMostEffectiveCoupon(getSelectedBookList())
        val discountBook = bestCoupon?.discountBooks?.find { it.bookId == book.id }
        if (bestCoupon == null || discountBook == null) return null
        // A missing discount text becomes an empty string.
        return CouponDiscountInfoUiState(discountBook.discountPrice, bestCoupon.discountInfo.discountInfoText ?: "")
    }

    fun countPurchasableBooks(): Int {
        // Owned books still count when they are rentals, and this count also caps the selection
        // limit.
        return sortedBookList.count { it.isPurchasable() && (!it.isPurchased || it.isRental) }
    }

    fun getSelectedBookList(): List<Book> {
        return selectedBooks.values.toList()
    }

    fun getTotalCoinbackAmount(): Int {
        // Books without a periodic coinback add 0; for example, coinbacks of 10 and 5 plus one
        // book without a coinback give 15.
        return selectedBooks.values.sumOf {
            it.periodicCoinback?.coinbackAmount(it.sellingPrice) ?: 0
        }
    }

    /**
     * 選択数が上限に達したかを表す
     */
    fun isSelectionLimitReached(): Boolean =
        selectedBooks.isNotEmpty() && selectedBooks.size >= minOf(selectionLimitCount, countPurchasableBooks())
}
