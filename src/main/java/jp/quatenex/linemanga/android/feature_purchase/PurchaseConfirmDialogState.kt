/*
 * Holds everything the purchase confirmation dialog shows and derives coupon-dependent values from
 * the selected item. Only a CouponPercentItem selection carries coupon info, which switches prices
 * to discounted ones.
 */
package jp.quatenex.linemanga.android.feature_purchase

import androidx.compose.runtime.Immutable

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.PromotionInfo
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.feature_purchase.CouponSelectorItem.CouponPercentItem
import jp.quatenex.linemanga.android.feature_purchase.CouponSelectorItem.NoUseCouponItem

@Immutable
data class PurchaseConfirmDialogState(
  // Data
  val isPeriodic: Boolean = false,
  val productId: String,
  val title: String,
  val purchaseBookList: List<Book>,

  // Coin
  val ownCoin: Int,
  val purchasedCoin: Int,
  val bonusCoin: Int,
  val _coinBackAmount: Int,

  // Status
  val isAfterCharge: Boolean,
  val hasPaidCoinOnlyCampaign: Boolean,
  val _isShowCoinBackBalloon: Boolean,

  // Coupon
  val coupons: List<CouponInfo>,
  val defaultCouponItem: CouponSelectorItem?,
  val selectedCouponItem: CouponSelectorItem?,
  val promotionInfo: PromotionInfo?,

  ) {
  /**
   * Writes the discounted price into each Book itself, so the books in purchaseBookList change
   * too. The returned list is new but holds the same objects. Without coupon info, each price
   * stays as it was.
   */
  fun applyCouponDiscounts(): ArrayList<Book> {
    return purchaseBookList.mapTo(ArrayList()) {
      it.apply {
        sellingPrice = selectedCouponInfo?.getCouponDiscountPrice(this) ?: sellingPrice
      }
    }
  }

  val selectedCouponInfo: CouponInfo?
    get() = (selectedCouponItem as? CouponPercentItem)?.couponInfo

  /**
   * Without coupon info this is the plain sum, so prices 100 and 250 give 350.
   */
  val totalSellingPrice: Int
    get() {
      return selectedCouponInfo
        ?.getCouponDiscountPrice(purchaseBookList)
        ?: purchaseBookList.sumOf { it.sellingPrice }
    }

  fun shouldShowCoinBackBalloon(): Boolean {
    return (
      (selectedCouponItem == null || selectedCouponItem is NoUseCouponItem)
        && _isShowCoinBackBalloon
      )
  }

  /**
   * Returns a copy with only the selection changed. JvmStatic lets Java callers invoke it on the
   * class.
   */
  companion object {
    @JvmStatic
    fun withSelectedCouponItem(state: PurchaseConfirmDialogState, item: CouponSelectorItem?) =
      state.copy(selectedCouponItem = item)
  }
}
