/*
 * Immutable snapshot of fetched history items with paging and span progress, replaced whole on
 * each load.
 */
package jp.quatenex.linemanga.android.ui.coinhistory

import java.util.Calendar
import jp.quatenex.linemanga.android.data.CoinHistoryData

data class LoadedCoinHistory (
    val list: List<CoinHistoryData>,
    // current loaded span start date
    val lastSpanStartDate: Calendar?,
    val currentPage: Int,
    val hasNextPage: Boolean,
    val spanCount: Int
)
