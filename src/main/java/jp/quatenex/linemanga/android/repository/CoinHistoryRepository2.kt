/*
 * Declares a paged coin-history fetch by type, page number and optional date, emitted as a
 * Calendar paired with entries.
 */
package jp.quatenex.linemanga.android.repository

import java.util.Calendar
import jp.quatenex.linemanga.android.data.CoinHistoryData
import jp.quatenex.linemanga.android.data.CoinHistoryType
import kotlinx.coroutines.flow.Flow

interface CoinHistoryRepository2 {

    fun fetchCoinHistoryList(
            type: CoinHistoryType,
            pageNo: Int,
            date: Calendar?
    ): Flow<Pair<Calendar, List<CoinHistoryData>>>

}
