package jp.quatenex.linemanga.android.feature_mymenu.coin_history

import java.util.Calendar

/**
 * spanCount counts exhausted spans; lastSpanStartDate seeds the next fetch.
 */
data class LoadedCoinHistory(
    val list: ArrayList<Any>,
    val lastSpanStartDate: Calendar?,
    val currentPage: Int,
    val hasNextPage: Boolean,
    val spanCount: Int,
)
