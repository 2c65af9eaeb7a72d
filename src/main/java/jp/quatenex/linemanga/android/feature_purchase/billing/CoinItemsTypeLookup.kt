/*
 * Maps an index to the content type nullType gives for that BillingItem, always null here.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

import jp.quatenex.linemanga.android.data.BillingItem

private class CoinItemsTypeLookup(
    private val nullType: CoinItemsNullContentType,
    private val list: List<BillingItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = nullType(list[index])
}
