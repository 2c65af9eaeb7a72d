/*
 * Holds an item count and near-expiry flag, plus a matching string key.
 */
package jp.quatenex.linemanga.android.data

data class ChargeBoostItemSummary(
    val itemCount: Int,
    val hasNearlyExpiredItem: Boolean,
) {
    companion object {
        const val HAS_NEARLY_EXPIRED_ITEM = "HAS_NEARLY_EXPIRED_ITEM"
    }
}
