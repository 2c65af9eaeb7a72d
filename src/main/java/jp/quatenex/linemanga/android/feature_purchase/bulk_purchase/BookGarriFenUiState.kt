/*
 * Holds the bulk purchase screen state as one immutable snapshot. Changes replace it through copy.
 * Every derived property is recomputed from the stored fields on each read, so it never goes
 * stale. The selection lives in selectedBooks. isSelectionFull, enabledCoupons,
 * rewardPromotionInfo and isRewardAvailable all read it through selectedBookList.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.compose.runtime.Immutable

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookSortType
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.PromotionInfo
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.data.purchase.GarriFenCouponList
import jp.quatenex.linemanga.android.feature_purchase.PurchaseConfirmDialogState

@Immutable
data class BookGarriFenUiState(
    val isLoadingBookList: Boolean = false,
    val isInLoadingPurchaseConfirmation: Boolean = false,
    val isInLoadingPurchase: Boolean = false,
    val sortTypeBookList: BookSortType = BookSortType.VOLUME,
    val product: Product? = null,
    val bookList: List<Book> = emptyList(),
    val hasNext: Boolean = true,
    val garriFenCouponList: GarriFenCouponList? = null,
    val selectedBooks: Map<Int, Book> = emptyMap(),
    val selectionLimitCount: Int = 0,
    val displayDialog: BookGarriFenDialog? = null,
    val bookShelfInsertProgressDialog: BookShelfInsertProgressDialogEvent? = null,
    val showingPurchaseConfirmDialogState: PurchaseConfirmDialogState? = null,
    val events: List<BookGarriFenEvent> = emptyList(),
    val promotionInfo: PromotionInfo? = null
) {
    /**
     * Example: limit 10 with 3 buyable books means the selection is full at 3; an empty selection
     * is never full, even when the limit or buyable count is 0.
     */
    val isSelectionFull: Boolean
        get() = selectedBooks.isNotEmpty() && selectedBooks.size >= minOf(
            a = selectionLimitCount,
            b = countBuyableBooks()
        )

    val sortedBookList: List<Book>
        get() = when (sortTypeBookList) {
            BookSortType.VOLUME -> bookList.sortedBy { it.volume }
            // Both orders key on volume: VOLUME sorts ascending, UPDATE sorts descending.
            BookSortType.UPDATE -> bookList.sortedByDescending { it.volume }
        }

    /**
     * This reads the coupon list inside promotionInfo, not the garriFenCouponList field, and
     * yields an empty list when promotionInfo or its list is null.
     */
    val enabledCoupons: List<CouponInfo>
        get() = promotionInfo?.garriFenCouponList
            ?.enableCouponList(
                bookIdList = selectedBookList.map(Book::id)
            )
            .orEmpty()

    val rewardPromotionInfo: BookRewardPromotionInfo
        get() = BookRewardPromotionInfo(
            product = product,
            promotionInfo = promotionInfo,
            bookList = bookList,
            purchaseBookList = selectedBookList
        )

    /**
     * The checks run cheapest first: no coupon list, no coupons, or no usable coupon for the
     * selection each give false before the reward info is built.
     */
    val isRewardAvailable: Boolean
        get() {
            val garriFenCouponList = this.garriFenCouponList ?: return false
            if (!garriFenCouponList.hasCoupon) return false
            // 選択中の巻に使える最も効果の高いクーポンがなければ false
            garriFenCouponList.getMostEffectiveCouponAndPrice(selectedBookList) ?: run {
                return false
            }
            // 購入する巻にリワードプロモーションや周期コインバックが付いている場合は false
            return rewardPromotionInfo.run {
                if (purchaseBookList.any(Book::isAvailableRewardPromotion)) return false
                if (purchaseBookList.any { it.periodicCoinback != null }) return false
                // This is reached only when no purchased book carries a reward promotion or a
                // periodic coinback.
                !hasReward()
            }
        }

    /**
     * This counts books with isEnableBuy true and finOfPurchase false; it caps isSelectionFull.
     */
    fun countBuyableBooks(): Int = bookList.count { it.isEnableBuy && !it.finOfPurchase }

    val selectedBookList: List<Book>
        get() = selectedBooks.values.toList()
}
