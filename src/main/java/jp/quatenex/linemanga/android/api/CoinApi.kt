/*
 * Coin balance and coin history endpoints. getCoinBalance and getCoinBalance2 hit the same URL:
 * the first returns a Call that the caller executes or enqueues, and the second suspends and
 * parses into CoinResponse2. The three history calls take arbitrary query maps and return lists.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.BonusCoinListResponse
import jp.quatenex.linemanga.android.api.response.CoinResponse
import jp.quatenex.linemanga.android.api.response.CoinResponse2
import jp.quatenex.linemanga.android.data.CoinHistoryData

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface CoinApi {
    /**
     * The leading slash resolves this against the host root, while the history paths below resolve
     * under the base URL's path.
     */
    @GET("/api/coin/balance")
    fun getCoinBalance(): Call<CoinResponse>

    @GET("/api/coin/balance")
    suspend fun getCoinBalance2(): CoinResponse2

    /**
     * Each map entry becomes one query parameter, so the caller chooses which paging and date keys
     * are sent.
     */
    @GET("api/coin/charge_history")
    suspend fun getChargeHistory(@QueryMap parameter: Map<String, String>): List<CoinHistoryData>

    @GET("api/coin/charge_bonus_history")
    suspend fun getBonusChargeHistory(@QueryMap parameter: Map<String, String>): List<CoinHistoryData>

    @GET("api/coin/use_history")
    suspend fun getUseHistory(@QueryMap parameter: Map<String, String>): List<CoinHistoryData>

    @GET("api/coin/balance_detail")
    fun getBonusCoin(): Call<BonusCoinListResponse>
}
