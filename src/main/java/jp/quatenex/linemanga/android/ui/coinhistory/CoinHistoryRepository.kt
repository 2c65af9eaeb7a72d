/*
 * Declares a suspend fetch of one page of coin history by type, returning a start date alongside
 * the items.
 */
package jp.quatenex.linemanga.android.ui.coinhistory

import java.util.Calendar
import jp.quatenex.linemanga.android.data.CoinHistoryData
import jp.quatenex.linemanga.android.data.CoinHistoryType

interface CoinHistoryRepository {
    suspend fun fetchCoinHistoryList(type: CoinHistoryType, pageSize: Int, pageNo: Int, baseStartDate: Calendar?): Pair<Calendar, List<CoinHistoryData>>
}
