/*
 * Builds a yyyyMMdd date-window query for one page and calls the CoinApi endpoint matching the
 * history type. It returns the window's start date with the items.
 */
package jp.quatenex.linemanga.android.ui.coinhistory

import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import jp.quatenex.linemanga.android.api.CoinApi
import jp.quatenex.linemanga.android.data.CoinHistoryData
import jp.quatenex.linemanga.android.data.CoinHistoryType
import jp.quatenex.linemanga.android.data.utils.GmtPlusNineDateFormat

class CoinHistoryRepositoryImpl(private val coinApi: CoinApi) : CoinHistoryRepository {

    override suspend fun fetchCoinHistoryList(type: CoinHistoryType, pageSize: Int, pageNo: Int, baseStartDate: Calendar?): Pair<Calendar, List<CoinHistoryData>> {
        val cal = Calendar.getInstance()

        val query = HashMap<String, String>().apply {
            put("pagesize", pageSize.toString())
            put("pageno", pageNo.toString())
            // With a base date the window ends the day before it, so consecutive spans neither
            // overlap nor leave gaps.
            if (baseStartDate != null) {
                cal.time = baseStartDate.time
                cal.add(Calendar.DAY_OF_MONTH, -1)
            }
            var sdf = GmtPlusNineDateFormat("yyyyMMdd", Locale.US)
            put("eddt", sdf.format(cal.getTime()))
            // The start is three months back plus one day, e.g. an end on the 15th gives the 16th
            // three months earlier.
            cal.add(Calendar.MONTH, -3)
            cal.add(Calendar.DAY_OF_MONTH, 1)
            put("stdt", sdf.format(cal.getTime()))
        }

        val data = when (type) {
            CoinHistoryType.PURCHASE -> coinApi.getChargeHistory(query)
            CoinHistoryType.BONUS -> coinApi.getBonusChargeHistory(query)
            CoinHistoryType.USE -> coinApi.getUseHistory(query)
        }
        return cal to data
    }
}
