/*
 * Picks the single tooltip to show for a book by checking conditions in a fixed priority order:
 * advance video reward, periodic coin back, coupon, then genkaitoppa campaign, and otherwise
 * Nothing. It is a function object, so callers hold it as a `() -> Tooltip` and get the current
 * choice from the book's state each time they invoke it.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import android.content.Context

import jp.quatenex.linemanga.android.data.Book

class BookTooltipFactory(
  val book: Book,
  val unlockedCount: Int,
  val isCompanyAllowChargeBook: Boolean,
  val context: Context
): () -> Tooltip {
  override fun invoke(): Tooltip {
    with(book) {
      return when{
        // The first matching branch wins, so a book that qualifies for both coin back and a coupon
        // shows only the coin back tooltip.
        isAdvanceVideoRewardAvailable && isReadingRestricted -> Tooltip.AdvanceVideoReward
        periodicCoinback != null -> {
          // The branch condition has already checked `periodicCoinback` for null, so `!!` relies
          // on that check.
          val rate = periodicCoinback!!.rate
          val text = when{
            // A null paid-only flag fails `== true` and uses the general coin back string; both
            // strings format the same `rate`.
            periodicCoinback?.isPaidOnlyCoinBack == true -> context.resources.getString(R.string.book_list_tooltip_coin_back_return_coin_rate_paid_only, rate)
            else -> context.resources.getString(R.string.book_list_tooltip_coin_back_return_coin_rate, rate)
          }
          Tooltip.CoinBack(text)
        }
        // Without a coupon text this falls through to the campaign check
        !isRejectedAByAppstore
          && !didFullPurchase
          && unlockedCount <= 0
          && !isFree
          && isReadingRestricted
          && (!isCompanyAllowChargeBook || !allowCharge)
          && isAvailableCoupon
          && !coupon?.discountInfoText.isNullOrEmpty() -> Tooltip.Coupon(coupon!!.discountInfoText)
        // Only reached when no earlier branch matched.
        !genkaitoppaText.isNullOrEmpty() -> Tooltip.GenkaitoppaCampaign(genkaitoppaText)
        else -> Tooltip.Nothing
      }
    }
  }

}
