/*
 * Immutable values: reward coins, an optional book id, two flags, a periodic coin-back amount and
 * an optional date.
 */
package jp.quatenex.linemanga.android.data.purchase

import java.util.Date

data class GarriFenViewerState(
    val rewardCoin: Int,
    val bookId: String?,
    val isPrivateBrand: Boolean,
    val isNoRelated: Boolean,
    val periodicCoinBackAmount: Int,
    val periodicCoinBackDate: Date?,
)
