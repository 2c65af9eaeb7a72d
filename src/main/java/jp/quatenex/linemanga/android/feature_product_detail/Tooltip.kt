/*
 * Lists the tooltip kinds a product detail can show and gives one shared way to read their text.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import jp.quatenex.linemanga.android.data.extensions.EMPTY

sealed class Tooltip {
  data class Coupon(val text: String): Tooltip()
  data class CoinBack(val text: String): Tooltip()
  data class GenkaitoppaCampaign(val text: String): Tooltip()
  data object AdvanceVideoReward: Tooltip()
  data object Nothing: Tooltip()

  /**
   * Only the three text-bearing variants return their text, so a new variant with text needs its
   * own branch here or it shows empty.
   */
  val displayText: String
    get() = when (this) {
      is Coupon -> this.text
      is CoinBack -> this.text
      is GenkaitoppaCampaign -> this.text
      else -> String.EMPTY
    }
}
