/*
 * Suspending Retrofit GET for one page of a series' products, sized by rows. Its leading slash
 * resolves the path from the host root.
 */
package jp.quatenex.linemanga.android.api

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.data.api.response.SeriesProductList
import retrofit2.http.GET
import retrofit2.http.Query

interface SeriesApi {
    @GET("/api/series/product_list")
    suspend fun getProductList(
        @Query("id") seriesId: String,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): ApiResponse2<SeriesProductList>
}
