/*
 * Holds what has loaded so far: the gathered rows, the span start date, the last page number,
 * whether more pages remain, and the span count.
 */
package jp.quatenex.linemanga.android.feature_mymenu.coin_history

import java.util.Calendar
import jp.quatenex.linemanga.android.data.CoinHistoryData

data class LoadedCoinHistory(
    val list: ArrayList<CoinHistoryData>,
    val lastSpanStartDate: Calendar?,
    val currentPage: Int,
    val hasNextPage: Boolean,
    val spanCount: Int,
)
