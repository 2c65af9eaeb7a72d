/*
 * Maps integer codes to coin-history categories, with null or unmatched codes such as 5 resolving
 * to PURCHASE.
 */
package jp.quatenex.linemanga.android.data

enum class CoinHistoryType(val type: Int) {
    PURCHASE(0),
    BONUS(1),
    USE(2);

    companion object {
        @JvmStatic
        fun valueOf(type: Int?) : CoinHistoryType =
            values().firstOrNull {
                type != null && it.type == type
            } ?: PURCHASE
    }

}
