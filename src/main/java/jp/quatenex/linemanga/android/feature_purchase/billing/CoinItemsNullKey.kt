/*
 * Key function that ignores its argument and always returns null.
 */
package jp.quatenex.linemanga.android.feature_purchase.billing

internal object CoinItemsNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
