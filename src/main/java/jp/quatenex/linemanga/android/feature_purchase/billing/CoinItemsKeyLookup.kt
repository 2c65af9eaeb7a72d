/*
 * Maps an index to the key nullKey gives for that BillingItem, which is always null here.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import jp.quatenex.linemanga.android.data.BillingItem

private class CoinItemsKeyLookup(
    private val nullKey: CoinItemsNullKey,
    private val list: List<BillingItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = nullKey(list[index])
}
