/*
 * Builds the query for one page of coin history with twenty entries per page. The date range is
 * formatted as yyyyMMdd through GmtPlusNineDateFormat. The purchase, bonus or use endpoint is
 * chosen by type. Only the entries whose coin value for that type is positive are emitted. The
 * range start is emitted with them, so a caller that passes it back as date gets the window just
 * before this one.
 */
package jp.quatenex.linemanga.android.repository

import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import jp.quatenex.linemanga.android.api.CoinApi
import jp.quatenex.linemanga.android.data.CoinHistoryData
import jp.quatenex.linemanga.android.data.CoinHistoryType
import jp.quatenex.linemanga.android.data.utils.GmtPlusNineDateFormat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CoinHistoryRepository2Impl(
        private val coinApi: CoinApi
) : CoinHistoryRepository2 {
    /** Queries the three months ending the day before [date], or ending today when [date] is null. */
    override fun fetchCoinHistoryList(type: CoinHistoryType, pageNo: Int, date: Calendar?): Flow<Pair<Calendar, List<CoinHistoryData>>> {
        return flow {
            val saveDate = Calendar.getInstance()
            val params = HashMap<String, String>()
            params["pagesize"] = 20.toString()
            params["pageno"] = pageNo.toString()
            if (date != null) {
                saveDate.time = date.time
                saveDate.add(Calendar.DATE, -1)
            }
            var dateFormat = GmtPlusNineDateFormat("yyyyMMdd", Locale.US)
            params["eddt"] = dateFormat.format(saveDate.time)
            // Example: if date falls on the 15th, eddt is the 14th. Going back three months and
            // then forward one day makes stdt the 15th, three months earlier. saveDate keeps that
            // start for the emitted pair.
            saveDate.add(Calendar.MONTH, -3)
            saveDate.add(Calendar.DATE, 1)
            params["stdt"] = dateFormat.format(saveDate.time)
            val response = when (type) {
                CoinHistoryType.PURCHASE -> coinApi.getChargeHistory(params)
                CoinHistoryType.BONUS -> coinApi.getBonusChargeHistory(params)
                CoinHistoryType.USE -> coinApi.getUseHistory(params)
            }
            emit(Pair(
                    saveDate,
                    response.filter { it.getCoinValue(type) > 0 }
            ))
        }
    }

}
